package com.dortavik.feedcore.presentation.ui

import android.view.View
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.widget.BadgeWidget

/** Finder tipado para `badge_publicity` (BadgeWidget). Retorna null se ausente. */
internal class PostBasicoBadgeFinder(private val view: View) : () -> BadgeWidget? {
    /**
     * A view of another type under that id throws ClassCastException instead of returning null.
     */
    override fun invoke(): BadgeWidget? =
        view.findViewById(R.id.badge_publicity)
}
