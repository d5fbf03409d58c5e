/*
 * Describes a feed item that adds one nullable live flag.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

class PostCoberturaCustomPost : Item() {
    /**
     * Read from the JSON key isLiveNow.
     */
    @SerializedName("isLiveNow")
    var isLive: Boolean? = null
}
