/*
 * Describes an image by its file, name and rights holder.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

/**
 * All three fields are nullable, so absent keys parse as null.
 */
@JsonClass(generateAdapter = true)
data class DataImage(
  val file: File?,
  val name: String?,
  val rightsHolder: String?
)
