/*
 * Carries an entity's optional URL, parsed by a generated Moshi adapter.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyDataEntityData(
    val url: String?
)
