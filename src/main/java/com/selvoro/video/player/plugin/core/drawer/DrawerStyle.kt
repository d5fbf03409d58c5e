package com.selvoro.video.player.plugin.core.drawer

/**
 * Defines the possible drawer styles that the plugin supports.
 * This allows customization of the drawer header.
 */
sealed class DrawerStyle {
    /**
     * Partial styles make goToImmersion use partial immersion; WithTitle sets the header title
     * text.
     */
    sealed class PartialImmersion : DrawerStyle() {
        object NoHeader : PartialImmersion()
        /** Custom title with the provided [title] */
        class WithTitle(val title: String) : PartialImmersion()
        object NoTitle : PartialImmersion()
    }

    /**
     * Full styles make goToImmersion use full immersion.
     */
    sealed class FullImmersion : DrawerStyle() {
        object NoHeader : FullImmersion()
        /** Custom title with the provided [title] */
        class WithTitle(val title: String) : FullImmersion()
        object NoTitle : FullImmersion()
    }
}
