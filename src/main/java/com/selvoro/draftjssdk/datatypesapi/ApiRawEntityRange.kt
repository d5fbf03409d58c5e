/*
 * Serializable span given by offset and length, linked to an entity through an integer key.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawEntityRange(
    val offset: Int,
    val length: Int,
    val key: Int
)
