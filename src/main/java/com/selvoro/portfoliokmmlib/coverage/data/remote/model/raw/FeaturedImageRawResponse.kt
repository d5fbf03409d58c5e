/*
 * Describes a featured image decoded from a remote response, with its size, rights holder and
 * URLs.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing or null.
 */
@Serializable
data class FeaturedImageRawResponse(
    val id: String,
    val name: String,
    val rightsHolder: String,
    val url: String,
    val width: Int,
    val type: String,
    val height: Int,
    val isAnimated: Boolean,
    val thumborUrl: String,
)
