package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo

import kotlinx.serialization.Serializable

/**
 * The crop of a block photo, in pixels of the original file; a missing edge stays null.
 */
@Serializable
class BlockDataCropEntity(
    val top: Int? = null,
    val left: Int? = null,
    val bottom: Int? = null,
    val right: Int? = null,
    val height: Int? = null,
    val width: Int? = null
)
