package com.selvoro.appsplatform

import com.selvoro.feed.model.VideoAdData

/**
 * Keeps a strong reference to the activity for as long as this callback lives.
 */
internal class VideoClick18(private val receiver: FeedBaseActivity) : Function5<String, String?, String?, VideoAdData?, String?, Unit> {
    /**
     * Null ad data or strings are passed through and never replaced here.
     */
    override operator fun invoke(p0: String, p1: String?, p2: String?, p3: VideoAdData?, p4: String?) = receiver.onVideoClick(p0, p1, p2, p3, p4)
}
