/*
 * Serializable image data whose file defaults to a new File and whose other fields default to
 * null.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class Image(
    var file: File? = File(),
    var name: String? = null,
    var rightsHolder: String? = null
)
