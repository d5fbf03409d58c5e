/*
 * Wraps the IMA SDK's static factory so callers get a stream display container for a video stream
 * player inside a given frame layout.
 */
package com.selvoro.video.player.internal

import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer

internal class StreamContainerFactory {
    fun createStreamDisplayContainer(
        videoStreamPlayer: VideoStreamPlayer,
        frameLayout: FrameLayout
    ): StreamDisplayContainer {
        return ImaSdkFactory.createStreamDisplayContainer(frameLayout, videoStreamPlayer)
    }
}
