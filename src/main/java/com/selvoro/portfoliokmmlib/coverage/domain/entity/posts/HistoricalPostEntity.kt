/*
 * Holds the post bodies that HistoricalEntity pairs with its live entry.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.posts

class HistoricalPostEntity(
    val items: List<PostBodyEntity>
)
