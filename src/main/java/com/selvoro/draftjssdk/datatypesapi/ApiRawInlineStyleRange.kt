/*
 * Serializable span given by offset and length that carries an inline style named by a free-form
 * string.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawInlineStyleRange(
    val offset: Int,
    val length: Int,
    val style: String
)
