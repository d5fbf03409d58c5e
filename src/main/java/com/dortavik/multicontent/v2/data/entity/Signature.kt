/*
 * Holds an optional signature label, link and logo, each null when absent.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Signature(
    val label: String? = null,
    val url: String? = null,
    val logo : ExternalSourceLogo? = null
)
