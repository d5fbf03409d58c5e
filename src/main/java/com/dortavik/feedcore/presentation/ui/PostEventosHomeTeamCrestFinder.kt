/*
 * Returns the homeTeamCrest ImageView inside the wrapped view, searched on every call, or null if
 * missing.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.ImageView
import com.dortavik.feedcore.R

internal class PostEventosHomeTeamCrestFinder(private val view: View) : () -> ImageView? {
    override fun invoke(): ImageView? =
        view.findViewById(R.id.homeTeamCrest)

}
