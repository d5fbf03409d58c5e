/*
 * Serializable block data that carries nothing but its type string.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataUnknown(override val type: String) : ApiBlockData
