/*
 * Holds one video in domain form. Every field is nullable, and subscribersOnly defaults to false
 * when omitted, though the mapper always passes it.
 */
package com.selvoro.videocontent.domain.model

data class VideoContentDomain(
    val id: String?,
    val tenant: String?,
    val url: String?,
    val thumbnailUrl: String?,
    val title: String?,
    val description: String?,
    val timeAgo: String?,
    val createdAt: String?,
    val duration: String?,
    val productColor: String?,
    val subscribersOnly: Boolean? = false,
    val tags: List<String>?,
    val exhibitedAt: String?
)
