/*
 * Serializable holder for a file's URLs, type, size, animation flag and crop; every field defaults
 * to null except crop, which starts as Crop().
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer here, so Crop must also be serializable.
 */
@Serializable
data class File(
    var thumborUrl: String? = null,
    var type: String? = null,
    var width: Int? = null,
    var url: String? = null,
    var height: Int? = null,
    var isAnimated: Boolean? = null,
    var crop: Crop? = Crop()
)
