/*
 * Play-click handler that logs a click-play event for the post, tagged ComponentUsed.Timeline. It
 * then passes the video id unchanged to onPlayClick.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.ComponentUsed
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.Post

private class PostCardPlayClick(
    private val eventLog: (UIEvent) -> Unit,
    private val localClickEvents: ClickEventContract,
    private val post: Post,
    private val onPlayClick: (Long) -> Unit,
) : (Long) -> Unit {
    override fun invoke(videoId: Long) {
        // Logging runs first, so the event is recorded even if onPlayClick throws.
        eventLog.invoke(localClickEvents.makeClickPlayEvent(post, ComponentUsed.Timeline))
        onPlayClick.invoke(videoId)
    }
}
