/*
 * Declares the click events the coverage screen asks for, plus a composition local whose default
 * is ClickEventFactory. A screen with no provider still gets the default events.
 */
package com.selvoro.liveevents.analytics

import androidx.compose.runtime.staticCompositionLocalOf
import com.selvoro.liveevents.model.Post
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity

/**
 * Builds the click events of the coverage screen; LiveEventsView provides one through
 * LocalClickEvents.
 */
interface ClickEventContract {
    fun makeClickShareEvent(coverageEntity: CoverageEntity?): UIEvent
    fun makeClickShareEvent(post: Post, componentUsed: ComponentUsed): UIEvent
    fun makePlayClick(coverageEntity: CoverageEntity): UIEvent
    fun makeClickPlayEvent(post: Post, componentUsed: ComponentUsed): UIEvent
    fun makeClickPollEvent(post: Post, componentUsed: ComponentUsed): UIEvent
    /**
     * A see-more click is placed on the Timeline unless a component is given.
     */
    fun makeClickSeeMoreEvent(post: Post, componentUsed: ComponentUsed = ComponentUsed.Timeline): UIEvent
    fun makeHighlightClick(post: Post, position: Int): UIEvent
}

val LocalClickEvents = staticCompositionLocalOf<ClickEventContract> { ClickEventFactory() }
