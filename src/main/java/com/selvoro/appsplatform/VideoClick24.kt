package com.selvoro.appsplatform

import com.selvoro.feed.model.VideoAdData

/**
 * Holds the activity strongly for as long as this callback lives.
 */
internal class VideoClick24(private val receiver: FeedBaseActivity) : Function5<String, String?, String?, VideoAdData?, String?, Unit> {
    /**
     * Five arguments are forwarded positionally; swapping the String? ones would compile silently.
     */
    override operator fun invoke(p0: String, p1: String?, p2: String?, p3: VideoAdData?, p4: String?) = receiver.onVideoClick(p0, p1, p2, p3, p4)
}
