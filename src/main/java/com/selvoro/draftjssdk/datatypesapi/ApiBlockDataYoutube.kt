/*
 * Serializable block data holding a videoID plus the type that ApiBlockData declares.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataYoutube(
    val videoID: String,
    override val type: String
) : ApiBlockData
