/*
 * Returns the thumbnailMain MediaWidget from the wrapped view, searched anew on each call, or null
 * when the view lacks it.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.widget.MediaWidget

internal class PostPlaylistThumbMainFinder(private val view: View) : () -> MediaWidget? {
    override fun invoke(): MediaWidget? =
        view.findViewById(R.id.thumbnailMain)

}
