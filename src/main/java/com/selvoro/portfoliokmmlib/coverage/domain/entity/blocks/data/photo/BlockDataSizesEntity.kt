/*
 * Groups up to three optional BlockSizeEntity values under the keys s, m and l.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so any key may be missing on decoding.
 */
@Serializable
data class BlockDataSizesEntity(
    val s: BlockSizeEntity? = null,
    val m: BlockSizeEntity? = null,
    val l: BlockSizeEntity? = null
)
