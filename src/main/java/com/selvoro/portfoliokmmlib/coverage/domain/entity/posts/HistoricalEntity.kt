/*
 * Groups a live entry, its past posts and channel names.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.posts

class HistoricalEntity(
    val live: LiveEntity,
    val posts: HistoricalPostEntity,
    val channels: List<String>
)
