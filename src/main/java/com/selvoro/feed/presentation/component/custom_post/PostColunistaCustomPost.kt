/*
 * Describes a feed item whose externalData gives an image, a name and a url, each a nullable
 * string that Gson fills from the JSON.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

class PostColunistaCustomPost : Item() {
    @SerializedName("externalData")
    var externalData: ExternalDataItemDTO? = null

    /**
     * Each field's Kotlin name matches its JSON key.
     */
    data class ExternalDataItemDTO(
        @SerializedName("colunistaImage")
        val colunistaImage: String? = null,
        @SerializedName("colunistaName")
        val colunistaName: String? = null,
        @SerializedName("colunistaUrl")
        val colunistaUrl: String? = null
    )
}
