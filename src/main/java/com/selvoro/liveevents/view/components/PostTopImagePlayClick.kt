/*
 * Top-image play handler that logs a click-play event for postEntity, tagged
 * ComponentUsed.Timeline. It then passes the video identifier unchanged to onPlayClick.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.ComponentUsed
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.Post

private class PostTopImagePlayClick(
    private val eventLog: (UIEvent) -> Unit,
    private val localClickEvents: ClickEventContract,
    private val postEntity: Post,
    private val onPlayClick: (Long) -> Unit,
) : (Long) -> Unit {
    override fun invoke(videoIdentifier: Long) {
        // This is the same event PostCardPlayClick logs, so both play paths report as Timeline.
        eventLog.invoke(localClickEvents.makeClickPlayEvent(postEntity, ComponentUsed.Timeline))
        onPlayClick.invoke(videoIdentifier)
    }
}
