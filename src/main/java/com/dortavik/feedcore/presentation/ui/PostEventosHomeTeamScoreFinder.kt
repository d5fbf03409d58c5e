/*
 * Returns the homeTeamScore TextView of the wrapped view, found anew on every call, or null if
 * missing.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostEventosHomeTeamScoreFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.homeTeamScore)

}
