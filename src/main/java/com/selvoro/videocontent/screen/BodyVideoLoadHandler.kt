package com.selvoro.videocontent.screen

import com.selvoro.videocontent.domain.model.VideoContentDomain

/**
 * Default `onVideoLoad` for Body; does nothing.
 */
internal object BodyVideoLoadHandler : (VideoContentDomain) -> Unit {
    /**
     * Kept as a single shared object; the video argument is never read.
     */
    override fun invoke(video: VideoContentDomain) { }
}
