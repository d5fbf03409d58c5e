/*
 * Looks up the homeTeamName TextView in the wrapped view on each call, returning null when absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostEventosHomeTeamNameFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.homeTeamName)

}
