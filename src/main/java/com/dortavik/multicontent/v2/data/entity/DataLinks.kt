/*
 * Moshi-decoded link record; since no property carries @Json, JSON keys must match the property
 * names exactly.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataLinks(
    val id: String?,
    val text: String?,
    val url: String?,
    val errorLink: Boolean?
)
