package com.selvoro.appsplatform

import com.selvoro.feed.model.VideoAdData

/**
 * Holds the activity strongly while this callback is referenced.
 */
internal class VideoClick13(private val receiver: FeedBaseActivity) : Function5<String, String?, String?, VideoAdData?, String?, Unit> {
    /**
     * Nullable arguments are forwarded unchanged, so null handling is left to onVideoClick.
     */
    override operator fun invoke(p0: String, p1: String?, p2: String?, p3: VideoAdData?, p4: String?) = receiver.onVideoClick(p0, p1, p2, p3, p4)
}
