/*
 * Moshi-generated adapters turn a JSON file object into these immutable nested data classes: a URL
 * with dimensions, an optional crop box, and S, M and L size variants. Every field is nullable, so
 * callers must null-check each value before using it.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class File(
    val isAnimated: Boolean? = null,
    val url: String?,
    val width: Int?,
    val height: Int?,
    val thumborUrl: String? = null,
    val type: String? = null,
    val crop: ApiRawFileCrop?,
    val sizes: ApiRawFileCrop.ApiRawFileSizes?
) {

    /**
     * The crop box is given both as four edges and as a height and width. Nothing here checks that
     * the two forms agree.
     */
    @JsonClass(generateAdapter = true)
    data class ApiRawFileCrop(
        val top: Int?,
        val left: Int?,
        val bottom: Int?,
        val right: Int?,
        val height: Int?,
        val width: Int?
    ) {

        @JsonClass(generateAdapter = true)
        data class ApiRawFileSizes(
            val S: ApiRawFileSize?,
            val M: ApiRawFileSize?,
            val L: ApiRawFileSize?
        ) {

            @JsonClass(generateAdapter = true)
            data class ApiRawFileSize(
                val url: String?,
                val height: Int?,
                val width: Int?
            )
        }
    }
}
