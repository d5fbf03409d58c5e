/*
 * Looks up the cardview_playlist CardView inside the wrapped view each time it is invoked,
 * returning null if missing.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import androidx.cardview.widget.CardView
import com.dortavik.feedcore.R

internal class PostPlaylistCardViewFinder(private val view: View) : () -> CardView? {
    override fun invoke(): CardView? =
        view.findViewById(R.id.cardview_playlist)

}
