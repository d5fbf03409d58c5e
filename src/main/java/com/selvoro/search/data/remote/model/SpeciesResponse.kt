/*
 * Gson model for one species search result, which SpeciesApi returns as a list per page;
 * sizeOrDuration and pubeditorial stay untyped as Any, and thumbnail may be absent.
 */
package com.selvoro.search.data.remote.model

import com.google.gson.annotations.SerializedName

data class SpeciesResponse(
    @SerializedName("body")
    val body: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("modified")
    val modified: String,
    @SerializedName("caption")
    val caption: String,
    @SerializedName("species")
    val species: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("thumbnail")
    val thumbnail: SpeciesThumbnail? = null,
    @SerializedName("SizeOrDuration")
    val sizeOrDuration: Any,
    @SerializedName("pubeditorial")
    val pubeditorial: Any,
    @SerializedName("id")
    val id: String
) {
    /**
     * Thumbnail variants keyed S, M and L in the JSON; any of them may be missing and then stays
     * null.
     */
    data class SpeciesThumbnail(
        @SerializedName("S")
        val small: SpeciesThumbnailDetail? = null,
        @SerializedName("M")
        val medium: SpeciesThumbnailDetail? = null,
        @SerializedName("L")
        val large: SpeciesThumbnailDetail? = null
    ) {
        /**
         * One image variant; width and height are typed as String, so Gson reads them as JSON
         * strings.
         */
        data class SpeciesThumbnailDetail(
            @SerializedName("url")
            val url: String? = null,
            @SerializedName("width")
            val width: String? = null,
            @SerializedName("height")
            val height: String? = null
        )
    }
}
