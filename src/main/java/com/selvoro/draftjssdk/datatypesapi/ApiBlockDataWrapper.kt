/*
 * Immutable serializable block data: chart identifier, source, integer height with its mode, and
 * type.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataWrapper(

    val chartIdentifier: String,

    val heightMode: String,

    val src: String,

    val height: Int,

    override val type: String

) : ApiBlockData
