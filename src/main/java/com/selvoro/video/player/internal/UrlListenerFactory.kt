/*
 * Builds a ContainerStreamPlayer, passing the container and URL callback through unchanged.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.components.Container

internal class UrlListenerFactory {
    fun create(
        container: Container,
        onUrlLoaded: (url: String) -> Unit
    ): ContainerStreamPlayer {
        return ContainerStreamPlayer(container, onUrlLoaded)
    }
}
