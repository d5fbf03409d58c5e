/*
 * Pairs an entity's type string with optional data holding a URL.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyDataEntity(
    val type: String?,
    val data: BodyDataEntityData?
)
