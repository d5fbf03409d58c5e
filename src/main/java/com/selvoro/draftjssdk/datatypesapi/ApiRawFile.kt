package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

/**
 * Only fields defaulting to null may be absent from the JSON; any other missing field makes
 * decoding fail.
 */
@Serializable
data class ApiRawFile(
    val isAnimated: Boolean? = null,
    val url: String,
    val width: Int,
    val height: Int,
    val thumborUrl: String? = null,
    val type: String? = null,
    val crop: ApiRawFileCrop,
    val sizes: ApiRawFileCrop.ApiRawFileSizes,
) {
    @Serializable
    data class ApiRawFileCrop(
        val top: Int,
        val left: Int,
        val bottom: Int,
        val right: Int,
        val height: Int,
        val width: Int,
    ) {
        /**
         * S, M and L are all required, so decoding fails if any size is missing.
         */
        @Serializable
        data class ApiRawFileSizes(
            val S: ApiRawFileSize,
            val M: ApiRawFileSize,
            val L: ApiRawFileSize,
        ) {
            @Serializable
            data class ApiRawFileSize(
                val url: String,
                val height: Int,
                val width: Int,
            )
        }
    }
}
