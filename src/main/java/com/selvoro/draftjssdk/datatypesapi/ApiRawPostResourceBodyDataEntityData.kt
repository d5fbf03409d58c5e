/*
 * Serializable holder for one required url string, read and written through kotlinx.serialization.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostResourceBodyDataEntityData (
    val url: String
)
