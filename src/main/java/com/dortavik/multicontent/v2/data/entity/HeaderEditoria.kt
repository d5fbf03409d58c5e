/*
 * Moshi-parsed pair of a nullable label string and a nullable url string, held by Header.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeaderEditoria(
    val label: String?,
    val url: String?
)
