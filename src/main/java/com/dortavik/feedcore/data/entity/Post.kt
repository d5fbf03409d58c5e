package com.dortavik.feedcore.data.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One entry of a rail or category card list (content.posts).
 */
@Parcelize
data class Post(
    @SerializedName("chapeu")
    val chapeu: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("video")
    val video: Video? = null,
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null
) : Parcelable
