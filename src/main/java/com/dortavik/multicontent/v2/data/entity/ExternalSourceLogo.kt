/*
 * Moshi-decoded logo data; width and height are nullable Ints, so missing keys give null.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalSourceLogo(
    val caption: String?,
    val thumborUrl: String?,
    val width: Int?,
    val height: Int?,
)
