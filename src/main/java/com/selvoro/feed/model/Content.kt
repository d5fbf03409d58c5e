/*
 * JSON payload for a post's content, in which Gson maps the keys title and summary onto titulo and
 * descricao.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("url") var url: String,
    @SerializedName("image") var image: Image?,
    @SerializedName("section") var section: String,
    @SerializedName("video") var video: Video?,
    @SerializedName("title") var titulo: String,
    @SerializedName("summary") var descricao: String
)
