/*
 * Immutable serializable record of one featured image's identifiers, URLs, pixel size, type and
 * animation flag.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class FeaturedImageEntity(
    val id: String,
    val name: String,
    val rightsHolder: String,
    val url: String,
    val width: Int,
    val type: String,
    val height: Int,
    val isAnimated: Boolean,
    val thumborUrl: String
)
