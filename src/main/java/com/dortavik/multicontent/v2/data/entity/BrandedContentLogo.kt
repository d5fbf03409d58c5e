/*
 * Pairs the top and bottom logo signatures that a generated Moshi adapter reads from snake_case
 * JSON keys.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both properties are non-null and have no defaults, so parsing fails if either key is missing or
 * null.
 */
@JsonClass(generateAdapter = true)
data class BrandedContentLogo(
  @Json(name = "signature_top") val signatureTop: BrandedContentLogoSignature,
  @Json(name = "signature_bottom") val signatureBottom: BrandedContentLogoSignature
)
