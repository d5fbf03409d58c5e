/*
 * Moshi-parsed range holding nullable offset and length integers and a nullable style string.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InlineStyleRange(val offset: Int?, val length: Int?, val style: String?)
