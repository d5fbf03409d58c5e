/*
 * Describes an external content link as Gson reads it from JSON, with convertUrl taken from the
 * convert_url key.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * No field has a default, so Kotlin callers must pass all five arguments.
 */
@Parcelize
data class ContentExternalData(
    @SerializedName("title")
    val title: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("section")
    val section: String?,

    @SerializedName("image")
    val image: Image?,

    @SerializedName("convert_url")
    val convertUrl: String?
) : Parcelable
