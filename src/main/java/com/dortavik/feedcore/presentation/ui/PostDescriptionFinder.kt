/*
 * Looks up the post_description TextView inside the wrapped view on each call, yielding null when
 * missing.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostDescriptionFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.post_description)

}
