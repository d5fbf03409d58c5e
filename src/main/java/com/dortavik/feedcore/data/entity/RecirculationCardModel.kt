package com.dortavik.feedcore.data.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The card that closes a shorts rail and leads elsewhere.
 */
@Parcelize
data class RecirculationCardModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("image")
    val image: Image? = null
) : Parcelable
