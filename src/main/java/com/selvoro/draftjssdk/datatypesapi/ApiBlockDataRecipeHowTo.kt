/*
 * Serializable recipe how-to block: a list of steps, search text, an optional title and the block
 * type.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

/**
 * Only titleHowto has a default, so decoding accepts input without it, but every other property is
 * required.
 */
@Serializable
data class ApiBlockDataRecipeHowTo(
    val steps: List<Step>,
    val search: String,
    val titleHowto: String? = null,
    override val type: String
) : ApiBlockData {
    @Serializable
    data class Step(
        val content: String,
        val key: String
    )
}
