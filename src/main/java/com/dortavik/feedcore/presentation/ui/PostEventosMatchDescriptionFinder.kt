/*
 * Looks up the post_description TextView in the wrapped view on each call, returning null when it
 * is absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostEventosMatchDescriptionFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.post_description)

}
