/*
 * Gson model of a video; the JSON key programTitle is read into titulo.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName

data class Video(@SerializedName("id") var id: String, @SerializedName("duration") var duration: String,
                 @SerializedName("url") var url: String,
                 @SerializedName("programTitle") var titulo: String)
