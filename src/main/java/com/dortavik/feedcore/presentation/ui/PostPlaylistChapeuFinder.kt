/*
 * Finds the post_chapeu TextView in the wrapped view on every call, returning null when it is
 * absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostPlaylistChapeuFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.post_chapeu)

}
