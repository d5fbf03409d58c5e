/*
 * Serializable entity pairing a type string with its nested data.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostResourceBodyDataEntity(
    val type: String,
    val data: ApiRawPostResourceBodyDataEntityData
)
