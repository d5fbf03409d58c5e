/*
 * Holds advertising identifiers that a generated Moshi adapter reads from snake_case JSON keys.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The key ad_custom_id fills adAccountId, missing keys keep the declared defaults, and every field
 * stays mutable after parsing.
 */
@JsonClass(generateAdapter = true)
data class Commercial(
  @Json(name = "ad_custom_id") var adAccountId: String = "",
  @Json(name = "ad_custom_data") var adCustomData: String = "",
  @Json(name = "ad_unit") var adUnit: String = "",
  @Json(name = "ad_cms_id") var adCms: String = ""
)
