package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Base of every feed item read from falkor.items. The "type" value picks the subclass
 * (RuntimeTypeAdapterFactory, registered in FeedModule) and is kept in the object.
 */
abstract class ItemBaseDTO {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: String? = null

    open fun describeContents(): Int = 0
}
