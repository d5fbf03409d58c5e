/*
 * Pairs a content type name with an optional custom name, both read by Gson.
 */
package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

data class ContentType(

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("customName")
    val customName: String? = null

)
