package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The page the feed belongs to; its title becomes the feed page title.
 */
data class Resource(
    @SerializedName("title")
    val title: String? = null
)
