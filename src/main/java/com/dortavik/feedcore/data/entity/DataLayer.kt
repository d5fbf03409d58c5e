package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * structureTree is a JSON array of strings sent as a string; extras is passed on to the ads.
 */
data class DataLayer(
    @SerializedName("structureTree")
    val structureTree: String? = null,
    @SerializedName("extras")
    val extras: String? = null
)
