package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

/**
 * Class that represents the backstagePhoto block coming from the API data.
 */
@Serializable
data class ApiBlockDataBackstagePhoto(
    val rightsHolder: String,
    val caption: String,
    val display: String,
    val file: ApiRawFile,
    override val type: String
) : ApiBlockData
