package com.dortavik.feedcore.data.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The "see all" link under a rail: its text and where it goes.
 */
@Parcelize
data class Footer(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable
