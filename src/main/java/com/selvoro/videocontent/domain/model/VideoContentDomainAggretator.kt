/*
 * Pairs the mapped video playlist with its page's ad and URL data.
 */
package com.selvoro.videocontent.domain.model

data class VideoContentDomainAggretator(
    val videoContentDomainPlaylist: List<VideoContentDomain>,
    val pageDataDomain: VideoContentPageDataDomain
)
