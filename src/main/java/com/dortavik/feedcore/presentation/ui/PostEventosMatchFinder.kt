/*
 * Returns the match_layout view of the wrapped view on each call, or null.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import com.dortavik.feedcore.R

internal class PostEventosMatchFinder(private val view: View) : () -> View? {
    override fun invoke(): View? =
        view.findViewById(R.id.match_layout)

}
