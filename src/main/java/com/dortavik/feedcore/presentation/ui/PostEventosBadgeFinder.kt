/*
 * Returns the badge_generic BadgeWidget of the wrapped view, looked up again on every call, or
 * null when missing.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.widget.BadgeWidget

internal class PostEventosBadgeFinder(private val view: View) : () -> BadgeWidget? {
    override fun invoke(): BadgeWidget? =
        view.findViewById(R.id.badge_generic)

}
