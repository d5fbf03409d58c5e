/*
 * A Gson-read image url whose Parcelable code @Parcelize generates from the constructor.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CountrySvg(
    @SerializedName("url")
    val url: String? = null
) : Parcelable
