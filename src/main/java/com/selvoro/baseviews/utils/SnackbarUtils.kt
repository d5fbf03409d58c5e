/*
 * Builds long-duration Material snackbars without showing them, so callers must call show()
 * themselves.
 */
package com.selvoro.baseviews.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarUtils {

    companion object {
        fun getSimpleSnackbarInstance(view: View, text: String): Snackbar {
            return Snackbar.make(view, text, Snackbar.LENGTH_LONG)
        }

        fun getErrorSnackbarInstance(view: View, text: String, anchorView: View? = null): Snackbar {
            return Snackbar.make(view, text, Snackbar.LENGTH_LONG).apply {
                // The anchor is applied only when one is given; otherwise the snackbar keeps its
                // default placement.
                anchorView?.let { anchor ->
                    setAnchorView(anchor)
                }
            }
        }
    }

}
