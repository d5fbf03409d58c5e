package com.selvoro.videocontent.screen

import com.selvoro.videocontent.domain.model.VideoContentDomain

/**
 * Default `onVideoLoad` for `VideoPlayer(...)`; does nothing.
 */
internal object VideoPlayerVideoLoadHandler : (VideoContentDomain) -> Unit {
    /**
     * Kept as a single shared object; the video argument is never read.
     */
    override fun invoke(video: VideoContentDomain) { }
}
