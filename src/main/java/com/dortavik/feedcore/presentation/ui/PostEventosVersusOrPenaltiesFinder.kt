/*
 * Returns the versusOrPenalties TextView from the wrapped view, searched on every call, or null if
 * absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostEventosVersusOrPenaltiesFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.versusOrPenalties)
}
