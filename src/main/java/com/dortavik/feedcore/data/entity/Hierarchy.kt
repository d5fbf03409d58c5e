package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Class to manage the interface hierarchy object
 */
data class Hierarchy(
    @SerializedName("style-api")
    val styleApi : StyleApi? = null,

    @SerializedName("colors-api")
    val colorsApi : ColorsApi? = null,

    @SerializedName("commercial-api")
    val commercial: CommercialApi? = null

)
