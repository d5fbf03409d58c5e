/*
 * Moshi-decoded trio of nullable integers; a missing key or JSON null yields null.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityRange(
    val offset: Int?,
    val length: Int?,
    val key: Int?,
)
