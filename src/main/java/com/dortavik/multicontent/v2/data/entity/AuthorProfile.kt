/*
 * Holds an author's picture, full name and biography, each nullable, as parsed by Moshi.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorProfile(
    val picture: AuthorPicture?,
    val fullName: String?,
    val biography: String?
)
