/*
 * Finds the awayTeamCrest ImageView in the wrapped view on each call, returning null when it is
 * absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.ImageView
import com.dortavik.feedcore.R

internal class PostEventosAwayTeamCrestFinder(private val view: View) : () -> ImageView? {
    override fun invoke(): ImageView? =
        view.findViewById(R.id.awayTeamCrest)

}
