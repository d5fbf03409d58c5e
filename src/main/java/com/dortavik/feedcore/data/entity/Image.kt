package com.dortavik.feedcore.data.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Container with the responsive images from the server
 */
@Parcelize
data class Image (
    @SerializedName("url")
    val url : String? = null,

    @SerializedName("sizes")
    val sizes: Sizes? = null,

    @SerializedName("thumborUrl")
    val thumborUrl: String? = null
) : Parcelable
