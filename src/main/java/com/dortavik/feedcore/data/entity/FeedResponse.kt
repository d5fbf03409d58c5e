package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Container with the feed response hierarchy
 *
 * @property dataLayer The dataLayer object
 * @property resource  The resource object
 * @property contentType  The contentType object
 * @property header with all possible type of header layout
 * @property feed object with all possible type of feed type
 */
data class FeedResponse(
    @SerializedName("resource")
    val resource: Resource? = null,

    @SerializedName("content_type")
    val contentType: ContentType? = null,

    @SerializedName("data_layer")
    val dataLayer: DataLayer? = null,

    @SerializedName("feed")
    val feed: Feed? = null,

    @SerializedName("hierarchy")
    val hierarchy : Hierarchy? = null,

    @SerializedName("header")
    val header: Header? = null
)
