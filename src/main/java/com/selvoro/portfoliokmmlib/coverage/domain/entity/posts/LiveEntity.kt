/*
 * Describes one live entry; video may be null, and created and modified are plain strings.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.posts

class LiveEntity(
    val id: String,
    val video: Int?,
    val liveNow: Boolean,
    val title: String,
    val subtitle: String,
    val created: String,
    val modified: String
)
