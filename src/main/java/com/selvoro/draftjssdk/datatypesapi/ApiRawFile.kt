/*
 * Serializable model of an API file record holding its URL, dimensions, a crop box and S, M and L
 * sized variants, decoded by kotlinx.serialization.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null, so their keys may be absent; all other fields are required.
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
    /**
     * The code does not check the edges against height and width.
     */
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
         * SerialName maps the JSON keys "S", "M" and "L" to lowercase properties.
         */
        @Serializable
        data class ApiRawFileSizes(
            @SerialName("S") val s: ApiRawFileSize,
            @SerialName("M") val m: ApiRawFileSize,
            @SerialName("L") val l: ApiRawFileSize,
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
