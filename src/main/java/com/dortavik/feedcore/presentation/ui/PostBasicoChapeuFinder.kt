/*
 * Returns the post_chapeu TextView from the wrapped view, searched anew on each call, or null.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.TextView
import com.dortavik.feedcore.R

internal class PostBasicoChapeuFinder(private val view: View) : () -> TextView? {
    override fun invoke(): TextView? =
        view.findViewById(R.id.post_chapeu)

}
