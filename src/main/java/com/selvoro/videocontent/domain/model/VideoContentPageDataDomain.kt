/*
 * Nullable ad settings and the main URL for a video content page.
 */
package com.selvoro.videocontent.domain.model

data class VideoContentPageDataDomain(
    val ADUnit: String?,
    val adAccountId: String?,
    val adCmsId: String?,
    val mainUrl: String?
)
