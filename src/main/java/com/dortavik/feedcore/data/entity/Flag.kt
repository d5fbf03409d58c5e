package com.dortavik.feedcore.data.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Container with the object of country flag
 */
@Parcelize
data class Flag (
    @SerializedName("svg")
    val svg: CountrySvg
): Parcelable
