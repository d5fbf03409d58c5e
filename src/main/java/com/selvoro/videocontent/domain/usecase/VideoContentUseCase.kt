/*
 * Domain entry point for callers: it loads video content from a single URL-or-ID string and maps
 * one content item to a player Media.
 */
package com.selvoro.videocontent.domain.usecase

import com.selvoro.videocontent.VideoContentConfiguration
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.domain.model.VideoContentDomainAggretator
import kotlinx.coroutines.flow.Flow
import tv.com.selvoro.globocastsdk.api.models.Media

internal interface VideoContentUseCase {
    /**
     * The caller passes only the raw string and does not say which kind it is.
     */
    suspend fun getVideoContent(videoUrlOrId: String): Flow<VideoContentDomainAggretator>
    fun mapVideoContentToMedia(
        videoContent: VideoContentDomain,
        videoContentConfiguration: VideoContentConfiguration
    ): Media
}
