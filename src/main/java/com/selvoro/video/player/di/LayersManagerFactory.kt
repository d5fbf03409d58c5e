/*
 * Creates a new, separate LayersManager each time the graph resolves one.
 */
package com.selvoro.video.player.di

import io.meltaria.player.components.layers.LayersManager

internal object LayersManagerFactory : () -> LayersManager {
    override fun invoke() = LayersManager()
}
