/*
 * Turns each click into a DefaultClickEvents instance whose one argument is a label suffix. The
 * suffix is built from the component's value or "cover", followed by the post id or cover id; the
 * rest of the event comes from DefaultClickEvents.
 */
package com.selvoro.liveevents.analytics

import com.selvoro.liveevents.analytics.clickevents.DefaultClickEvents
import com.selvoro.liveevents.model.Post
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity

/**
 * The default click events: each label ends with where the click was and on what (the cover or a
 * post id).
 */
class ClickEventFactory : ClickEventContract {
    /**
     * A null coverage, or a null id, gives "cover_" with nothing after it.
     */
    override fun makeClickShareEvent(coverageEntity: CoverageEntity?): UIEvent =
        DefaultClickEvents.ClickShareEvent("cover_${coverageEntity?.id.orEmpty()}")

    override fun makeClickShareEvent(post: Post, componentUsed: ComponentUsed): UIEvent =
        DefaultClickEvents.ClickShareEvent("${componentUsed.value}_${post.id}")

    /**
     * Play labels start with an underscore, unlike share labels: "_cover_" plus the id.
     */
    override fun makePlayClick(coverageEntity: CoverageEntity): UIEvent =
        DefaultClickEvents.ClickPlayEvent("_cover_${coverageEntity.id.orEmpty()}")

    override fun makeClickPlayEvent(post: Post, componentUsed: ComponentUsed): UIEvent =
        DefaultClickEvents.ClickPlayEvent("_${componentUsed.value}_${post.id}")

    /**
     * For post p1 in the drawer, the suffix is "_poll_drawer_p1".
     */
    override fun makeClickPollEvent(post: Post, componentUsed: ComponentUsed): UIEvent =
        DefaultClickEvents.ClickPollEvent("_poll_${componentUsed.value}_${post.id}")

    override fun makeClickSeeMoreEvent(post: Post, componentUsed: ComponentUsed): UIEvent =
        DefaultClickEvents.ClickSeeMoreEvent("${componentUsed.value}_${post.id}")

    /**
     * position is zero-based, so position 0 gives "1_" followed by the post id.
     */
    override fun makeHighlightClick(post: Post, position: Int): UIEvent =
        DefaultClickEvents.ClickHighlightEvent("${position + 1}_${post.id}")
}
