/*
 * Holds an optional primary color mapped to the serialized field color_primary.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostResourceContext(
    @SerialName("color_primary")
    val colorPrimary: String?,
)
