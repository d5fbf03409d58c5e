/*
 * A Gson-read label, logo and url; every field is nullable and defaults to null.
 */
package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("url")
    val url: String? = null
)
