/*
 * Gson model for one featured-content entry in a suggestion reply; every field is nullable, and
 * score and thumbnail are left untyped as Any.
 */
package com.selvoro.search.data.remote.model

import com.google.gson.annotations.SerializedName

data class FeatureContentResponse(
    @SerializedName("publisher")
    val publisher: String?,
    @SerializedName("product")
    val product: String?,
    @SerializedName("parent")
    val parent: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("score")
    val score: Any?,
    @SerializedName("thumbnail")
    val thumbnail: Any?
)
