/*
 * Describes a player error view: Int values for title, subtitle, icon and button labels, plus the
 * primary button's action and colors.
 */
package com.selvoro.liveevents.player.model

import androidx.compose.ui.graphics.Color
import com.selvoro.liveevents.view.components.theme.theme_login_button_native
import com.selvoro.liveevents.view.components.theme.theme_white

interface PlayerErrorProperties {
    val primaryButtonText: Int
    val secondaryButtonText: Int?
    val primaryButtonType: PlayerErrorActions
    /**
     * Both colors default to theme values; implementers override only to change them.
     */
    val primaryButtonColor: Color
        get() = theme_login_button_native

    val primaryButtonTextColor: Color
        get() = theme_white

    val title: Int
    val subtitle: Int
    val icon: Int
}
