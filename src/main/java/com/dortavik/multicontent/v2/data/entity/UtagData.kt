/*
 * Maps the snake_case JSON keys ext_canal and ext_obra onto Kotlin properties through @Json names.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UtagData(
    @Json(name = "ext_canal") val extCanal: String?,
    @Json(name = "ext_obra") val extObra: String?
)
