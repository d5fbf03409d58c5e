package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Container with the object onEditorial and products
 */
data class Header (
    @SerializedName("editoria")
    val editorial: Editorial? = null,

    @SerializedName("produto")
    val product: Product? = null
)
