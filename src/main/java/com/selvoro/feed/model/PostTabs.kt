/*
 * Tab post read by Gson from "id", "content" and "type" keys.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName

/**
 * postType and redirectType lack SerializedName, so Gson matches them by field name by default.
 */
data class PostTabs(@SerializedName("id") var id:String,
                    @SerializedName("content") var content: Content,
                    @SerializedName("type") var type: String,
                    var postType: TabsType,
                    var redirectType: Boolean? = null,
)
