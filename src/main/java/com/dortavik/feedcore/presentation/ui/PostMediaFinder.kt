/*
 * Finds the post_media MediaWidget in the wrapped view on each call, returning null when it is
 * missing.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.widget.MediaWidget

internal class PostMediaFinder(private val view: View) : () -> MediaWidget? {
    override fun invoke(): MediaWidget? =
        view.findViewById(R.id.post_media)

}
