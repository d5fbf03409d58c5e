/*
 * Holds a block's file data, such as its address, size, crop and size variants, as a serializable
 * class whose properties may all be null.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input decode as null.
 */
@Serializable
class BlockDataFileEntity(
    val url: String? = null,
    val width: Int? = null,
    val type: String? = null,
    val height: Int? = null,
    val isAnimated: Boolean? = null,
    val thumborUrl: String? = null,
    val crop: BlockDataCropEntity? = null,
    val sizes: BlockDataSizesEntity? = null,
){
    /**
     * Prints only the type, leaving out the url and dimensions.
     */
    override fun toString(): String {
        return "BlockDataFileEntity($type)"
    }
}
