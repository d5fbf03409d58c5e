/*
 * Describes one logo signature by its width, height and URL.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so absent keys parse as null.
 */
@JsonClass(generateAdapter = true)
data class BrandedContentLogoSignature (
  val width: Int?,
  val height: Int?,
  val thumborUrl: String?
)
