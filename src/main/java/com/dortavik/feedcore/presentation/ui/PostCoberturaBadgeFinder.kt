/*
 * Looks up the badge_generic BadgeWidget in the wrapped view each time it is invoked, null if
 * missing.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.widget.BadgeWidget

internal class PostCoberturaBadgeFinder(private val view: View) : () -> BadgeWidget? {
    override fun invoke(): BadgeWidget? =
        view.findViewById(R.id.badge_generic)

}
