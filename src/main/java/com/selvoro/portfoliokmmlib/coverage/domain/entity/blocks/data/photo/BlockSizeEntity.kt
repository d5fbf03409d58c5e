/*
 * Holds one image variant's width, height and url.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding accept objects with missing keys.
 */
@Serializable
data class BlockSizeEntity(
    val width: Int? = null,
    val height: Int? = null,
    val url: String? = null
)
