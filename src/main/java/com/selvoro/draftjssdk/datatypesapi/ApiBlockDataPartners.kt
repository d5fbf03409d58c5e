/*
 * Serializable API block payload: a type string, optional partners text and a required nested
 * fields object.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataPartners(
    override val type: String,
    val partners: String? = null,
    val fields: ContentFields
) : ApiBlockData {

    /**
     * Its only field, code, defaults to null when missing and can be changed after decoding.
     */
    @Serializable
    data class ContentFields(
        var code: String? = null
    )
}
