/*
 * Looks up the awayTeamScore TextView in the wrapped view on each call, returning null if absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostEventosAwayTeamScoreFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.awayTeamScore)

}
