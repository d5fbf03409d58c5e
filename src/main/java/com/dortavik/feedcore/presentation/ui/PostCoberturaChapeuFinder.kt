/*
 * Returns the post_chapeu TextView of the wrapped view, found on every call, or null if absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostCoberturaChapeuFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.post_chapeu)

}
