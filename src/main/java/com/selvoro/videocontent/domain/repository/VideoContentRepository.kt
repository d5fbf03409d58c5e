/*
 * Data-access contract for video content: one call fetches content as a flow, and the other turns
 * one content item into a player Media object.
 */
package com.selvoro.videocontent.domain.repository

import com.selvoro.videocontent.VideoContentConfiguration
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.domain.model.VideoContentDomainAggretator
import com.selvoro.videocontent.domain.model.VideoContentRequestType
import kotlinx.coroutines.flow.Flow
import tv.com.selvoro.globocastsdk.api.models.Media

internal interface VideoContentRepository {
    /**
     * The type tells the implementation whether videoIdOrUrl holds a URL or an ID.
     */
    suspend fun getVideoContent(
        videoIdOrUrl: String,
        type: VideoContentRequestType
    ): Flow<VideoContentDomainAggretator>

    fun getMedia(
        videoContent: VideoContentDomain,
        videoContentConfiguration: VideoContentConfiguration
    ): Media
}
