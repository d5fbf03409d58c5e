/*
 * Share handler that logs a share-click event for post, tagged ComponentUsed.Timeline. It then
 * passes the id of the post held in postEntity to onShareClick.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.ComponentUsed
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.Post
import kotlin.jvm.internal.Ref

internal class PostCardShareClick(
    private val eventLog: (UIEvent) -> Unit,
    private val localClickEvents: ClickEventContract,
    private val post: Post,
    private val onShareClick: (String) -> Unit,
    private val postEntity: Ref.ObjectRef<Post>
) : () -> Unit {
    override fun invoke() {
        eventLog.invoke(localClickEvents.makeClickShareEvent(post, ComponentUsed.Timeline))
        // The id is read from the reference at click time rather than from post, so it reflects
        // the reference's latest value.
        onShareClick.invoke(postEntity.element.id)
    }
}
