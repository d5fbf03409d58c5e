/*
 * See-more handler that logs a see-more click for the post and then flips the shared expanded
 * flag.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.runtime.MutableState
import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.Post

private class PostCardSeeMoreClick(
    private val eventLog: (UIEvent) -> Unit,
    private val localClickEvents: ClickEventContract,
    private val post: Post,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        eventLog.invoke(localClickEvents.makeClickSeeMoreEvent(post))
        // Toggling instead of setting true makes a second tap collapse the content again, and the
        // state write recomposes anything that reads it.
        expanded.value = !expanded.value
    }
}
