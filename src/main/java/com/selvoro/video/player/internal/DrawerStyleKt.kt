package com.selvoro.video.player.internal

import com.selvoro.video.player.plugin.core.drawer.DrawerStyle

/**
 * Header offset for this drawer style: zero for styles with a title, otherwise a fixed offset.
 */
internal fun DrawerStyle.getHeaderOffset(): Int {
    // Only the two WithTitle styles get 0. Every other style, including both NoHeader styles, gets
    // 4.
    return when (this) {
        is DrawerStyle.PartialImmersion.WithTitle, is DrawerStyle.FullImmersion.WithTitle -> 0
        else -> 4
    }
}

/**
 * Inset for drawer styles without a header; zero for all other styles.
 */
internal fun DrawerStyle.getImmersionInset(): Int {
    // The FullImmersion NoHeader inset is twice the PartialImmersion one. Titled styles get no
    // inset.
    return when (this) {
        is DrawerStyle.FullImmersion.NoHeader -> 8
        is DrawerStyle.PartialImmersion.NoHeader -> 4
        else -> 0
    }
}
