/*
 * A body parsed as a block list plus entities keyed by integer.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyData(
    val entityMap: Map<Int, BodyDataEntity>?,
    val blocks: List<Block>?
)
