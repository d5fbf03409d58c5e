/*
 * Header text and styling for a poll, decoded by Moshi; title, subtitle and alignment are
 * required, while the colors and image may be null.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollHeader(
    val title: String,
    val titleColor: String?,
    val subtitle: String,
    val subtitleColor: String?,
    val backgroundColor: String?,
    val borderColor: String?,
    val image: String?,
    val textAlignment: String
)
