package com.selvoro.googletagmanager.horizon

import com.dortavik.analytics.core.tracker.HorizonSchema

/**
 * A click on a feed post: the feed, the post and its position in the feed.
 */
class BastianPostClick(
    url: String,
    feedId: String,
    position: Int,
    postId: String,
) : HorizonSchema("bastian-post-click", SCHEMA_VERSION, CONTENT_TYPE, url, EMPTY) {
    init {
        mutableProperties["feedId"] = feedId
        mutableProperties["position"] = position
        mutableProperties["postId"] = postId
    }

    companion object {
        const val SCHEMA_VERSION = "1.0"
        const val CONTENT_TYPE = "feed"
    }
}
