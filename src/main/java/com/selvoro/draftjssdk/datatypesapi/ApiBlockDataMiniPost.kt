/*
 * Block data for a linked post; the JSON key "image" fills imageUrl through kotlinx serialization.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataMiniPost(
    override val type: String,
    val url: String,
    @SerialName("image") val imageUrl: String,
    val title: String,
) : ApiBlockData
