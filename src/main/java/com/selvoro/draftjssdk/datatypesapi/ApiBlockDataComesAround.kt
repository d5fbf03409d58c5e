/*
 * Immutable serializable block payload of url, description and date strings, plus ApiBlockData's
 * type.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataComesAround(
    val url: String,
    val description: String,
    val date: String,
    override val type: String
) : ApiBlockData
