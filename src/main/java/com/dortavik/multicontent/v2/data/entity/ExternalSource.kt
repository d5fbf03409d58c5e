/*
 * Moshi-decoded source record; the nested logo object is parsed by ExternalSourceLogo's generated
 * adapter.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalSource(
    val name: String?,
    val url: String?,
    val logo: ExternalSourceLogo?,
    val trackingUrl: String?,
)
