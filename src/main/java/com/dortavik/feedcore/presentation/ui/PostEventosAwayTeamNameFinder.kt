/*
 * Returns the awayTeamName TextView inside the wrapped view, searched on every call, or null if
 * missing.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostEventosAwayTeamNameFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.awayTeamName)

}
