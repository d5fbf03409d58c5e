/*
 * One playlist entry, where every field, including date and duration, is a nullable string.
 */
package com.selvoro.videocontent.domain.model

internal class VideoPlaylistItemDomain(
    val id: String?,
    val thumbnail: String?,
    val url: String?,
    val title: String?,
    val date: String?,
    val duration: String?,
    val description: String?
)
