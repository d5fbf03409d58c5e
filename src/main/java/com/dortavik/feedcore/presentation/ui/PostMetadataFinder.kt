/*
 * Returns the post_metadata TextView of the wrapped view, looked up on every call, or null if
 * absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostMetadataFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.post_metadata)

}
