/*
 * Maps a JSON object with optional ext_canal and ext_obra keys to nullable strings; a missing key
 * falls back to null.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostUtagData(
    @SerialName("ext_canal")
    val extCanal: String? = null,
    @SerialName("ext_obra")
    val extObra: String? = null,
)
