/*
 * Holds an author's name, type and profile for Moshi; a missing profile defaults to null.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Author(
    val name: String?,
    val type: String?,
    val profile: AuthorProfile? = null
)
