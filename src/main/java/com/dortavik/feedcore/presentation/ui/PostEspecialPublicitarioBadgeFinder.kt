/*
 * Returns the badge_publicity BadgeWidget from the wrapped view, looked up again on every call, or
 * null if absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.widget.BadgeWidget

internal class PostEspecialPublicitarioBadgeFinder(private val view: View) : () -> BadgeWidget? {
    override fun invoke(): BadgeWidget? =
        view.findViewById(R.id.badge_publicity)

}
