/*
 * Finds the post_chapeu TextView in the wrapped view each time it is invoked, or null if absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostEventosChapeuFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.post_chapeu)

}
