/*
 * Creates a new ExoPlayerMetadataHandler each time the graph resolves that type.
 */
package com.selvoro.video.player.di

import io.meltaria.player.playback.ExoPlayerMetadataHandler

internal object MetadataHandlerFactory : () -> ExoPlayerMetadataHandler {
    override fun invoke() = ExoPlayerMetadataHandler()
}
