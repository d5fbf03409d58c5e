/*
 * Looks up the match_separator view in the wrapped view each call, or null.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import com.dortavik.feedcore.R

internal class PostEventosSeparatorFinder(private val view: View) : () -> View? {
    override fun invoke(): View? =
        view.findViewById(R.id.match_separator)

}
