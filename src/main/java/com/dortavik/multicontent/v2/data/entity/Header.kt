/*
 * Moshi-parsed header with a single editoria field, which is non-null, unlike the nullable fields
 * elsewhere.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Header(val editoria: HeaderEditoria)
