/*
 * Player event listener that switches the fragment's layout to full screen, ignoring the event
 * payload.
 */
package com.selvoro.videocontent.screen

import android.os.Bundle

import com.selvoro.videocontent.VideoContentFragment

internal class VideoPlayerEnterFullscreenListener(
    private val fragment: VideoContentFragment,
) : (Bundle?) -> Unit {
    override fun invoke(playerPayload: Bundle?) {
        fragment.enterLayoutFullScreen()
    }
}
