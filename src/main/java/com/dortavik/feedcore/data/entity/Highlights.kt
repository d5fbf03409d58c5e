package com.dortavik.feedcore.data.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Container with a single highlight entry
 */
@Parcelize
data class Highlights(
    @SerializedName("time")
    val time: String? = null,

    @SerializedName("half")
    val half: String? = null,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("title")
    val title: String? = null

) : Parcelable
