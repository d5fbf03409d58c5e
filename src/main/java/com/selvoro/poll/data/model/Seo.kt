/*
 * Carries the single search-indexing flag nested under a resource.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Indexed is non-null, so a missing flag fails the parse.
 */
@JsonClass(generateAdapter = true)
data class Seo(@Json(name = "indexed") val indexed: Boolean)
