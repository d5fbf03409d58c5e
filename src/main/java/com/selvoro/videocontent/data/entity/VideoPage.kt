/*
 * Describes the page block of a video-content JSON response, read by Gson through each
 * @SerializedName key: a header, commercial ad identifiers, a main title and URL, and an optional
 * feed title.
 */
package com.selvoro.videocontent.data.entity

import com.google.gson.annotations.SerializedName

data class VideoPage(
    @SerializedName("header")
    val header: PageHeader,
    @SerializedName("commercial")
    val commercial: CommercialPage,
    @SerializedName("mainTitle")
    val mainTitle: String,
    @SerializedName("mainUrl")
    val mainUrl: String,
    @SerializedName("videoFeedTitle")
    val videoFeedTitle: String? = null,
) {

    data class PageHeader(
        @SerializedName("url")
        val url: String,
        @SerializedName("label")
        val label: String? = null,
    )

    /**
     * VideoContentRawMapper copies these three ids, plus mainUrl, into VideoContentPageDataDomain.
     */
    data class CommercialPage(
        @SerializedName("adUnit")
        val adUnit: String,
        @SerializedName("adAccountId")
        val adAccountId: String,
        @SerializedName("adCmsId")
        val adCmsId: String
    )
}
