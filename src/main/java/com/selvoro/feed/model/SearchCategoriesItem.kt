/*
 * Holds one search category that Gson reads from the JSON keys title, url and thumbnailURL.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName

data class SearchCategoriesItem(@SerializedName("title") val title:String,
                       @SerializedName("url") val url:String,
                       @SerializedName("thumbnailURL") val thumbnailURL:String)
