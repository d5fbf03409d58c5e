/*
 * Describes the top-level raw post JSON for Moshi's generated adapter; every section is nullable,
 * and three snake_case keys are mapped by their JSON names.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiRawPost(
    val colors: Colors?,
    val resource: Resource?,
    val header: Header?,
    val commercial: Commercial?,
    @Json(name = "data_layer") val dataLayer: DataLayer?,
    @Json(name = "branded_content") val brandedContent: BrandedContent?,
    @Json(name = "utag_data") val utagData: UtagData?
)
