package com.selvoro.videocontent.screen

import com.selvoro.videocontent.domain.model.VideoContentDomain

/**
 * Default `onVideoLoad` for [VideoContentScreen]; does nothing.
 */
internal object VideoContentScreenVideoLoadHandler : (VideoContentDomain) -> Unit {
    /**
     * Kept as a single shared object; the video argument is never read.
     */
    override fun invoke(video: VideoContentDomain) { }
}
