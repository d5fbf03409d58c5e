/*
 * Finds the match_info TextView inside the wrapped view on every call, returning null if missing.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostEventosMatchInfoFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.match_info)

}
