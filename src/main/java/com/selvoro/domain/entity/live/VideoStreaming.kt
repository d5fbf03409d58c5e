/*
 * Wraps a Video with optional title and description and a mediaType string; isPlaying defaults to
 * false.
 */
package com.selvoro.domain.entity.live

data class VideoStreaming(
    var video: Video,
    var isPlaying: Boolean = false,
    val title: String?,
    val description: String?,
    var mediaType: String,
)
