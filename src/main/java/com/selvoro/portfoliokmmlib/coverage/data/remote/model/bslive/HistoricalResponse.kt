/*
 * Turns the serialized live, posts and broadcast payload into one domain entity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive

import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HistoricalEntity
import kotlinx.serialization.Serializable

@Serializable
internal data class HistoricalResponse(
    val live: LiveResponse,
    val posts: HistoricalPostsResponse,
    val broadcast: BroadcastResponse
) {
    /**
     * Delegates live and posts to their own converters; from broadcast, only its channels carry
     * over.
     */
    fun convertToEntity(): HistoricalEntity {
        return HistoricalEntity(
            live = live.convertToEntity(),
            posts = posts.convertToEntity(),
            channels = broadcast.channels
        )
    }
}
