/*
 * Pairs a bullet text with its id, both read from JSON.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

/**
 * Both fields are nullable, so absent keys parse as null.
 */
@JsonClass(generateAdapter = true)
data class DataBulletText(
  val id: String?,
  val text: String?
)
