/*
 * Holds the nullable thumbnail picture string of an author profile, as parsed by Moshi.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorPicture(
    val thumbPicture: String?
)
