/*
 * Holds a recipe-description block as an ApiBlockData decoded with kotlinx.serialization, with
 * nested YieldType and Channel classes for the yield and channel sub-objects.
 */
package com.selvoro.draftjssdk.datatypesapi

import com.selvoro.draftjssdk.datatypesapi.serializer.StringOrEmptySerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so decoding fails when it is missing, while every other absent field
 * decodes as null.
 */
@Serializable
data class ApiBlockDataRecipeDescription(
    val yieldType: YieldType? = null ,
    val takenTime: Int? = null,
    val takenTimeUnit: Int? = null,
    val yield: Int? = null,
    val search: String? = null,
    val description: String? = null,
    val logo: StringOrEmptySerializer? = null,
    val label: String? = null,
    val link: String? = null,
    val brandedContent: Boolean? = null,
    val hosts: List<String>? = null,
    val channel: Channel? = null,
    override val type: String
): ApiBlockData {

    /**
     * Every field is optional, so an empty object decodes to all nulls.
     */
    @Serializable
    data class YieldType(
        val value: String? = null,
        val label: String? = null,
        val singleLabel: String? = null,
    )

    @Serializable
    data class Channel(
        val url: String? = null,
        val logo: String? = null
    )
}
