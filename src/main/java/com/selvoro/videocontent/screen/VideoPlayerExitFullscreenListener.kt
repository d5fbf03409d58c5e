package com.selvoro.videocontent.screen

import android.os.Bundle

import com.selvoro.videocontent.VideoContentFragment

/**
 * Player event listener that takes the fragment's layout out of full screen.
 */
internal class VideoPlayerExitFullscreenListener(
    private val fragment: VideoContentFragment,
) : (Bundle?) -> Unit {
    /**
     * The payload is never read, so a call with or without a bundle exits full screen.
     */
    override fun invoke(playerPayload: Bundle?) {
        fragment.exitLayoutToFullscreen()
    }
}
