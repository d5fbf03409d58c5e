/*
 * A Gson-read label and url pair; both default to null.
 */
package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

data class Editorial(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("url")
    val url: String? = null
)
