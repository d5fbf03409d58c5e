/*
 * Poll-answer handler that logs a click-poll event for the post, tagged ComponentUsed.Timeline. It
 * then passes the chosen answer identifier unchanged to onPollClick.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.ComponentUsed
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.Post

private class PostCardPollClick(
    private val eventLog: (UIEvent) -> Unit,
    private val localClickEvents: ClickEventContract,
    private val post: Post,
    private val onPollClick: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(answerIdentifier: String) {
        // The event names only the post; the answer identifier goes only to onPollClick.
        eventLog.invoke(localClickEvents.makeClickPollEvent(post, ComponentUsed.Timeline))
        onPollClick.invoke(answerIdentifier)
    }
}
