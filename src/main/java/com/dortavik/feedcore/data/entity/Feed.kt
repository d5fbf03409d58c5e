package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The feed itself: the offer that pages it and the falkor page of items.
 */
data class Feed(
    @SerializedName("oferta")
    val oferta: String? = null,
    @SerializedName("falkor")
    val falkor: Falkor? = null
)

/**
 * One page of feed items and the number of the next page (null on the last page).
 */
data class Falkor(
    @SerializedName("items")
    val items: List<ItemBaseDTO?>? = null,
    @SerializedName("nextPage")
    val nextPage: Int? = null
)
