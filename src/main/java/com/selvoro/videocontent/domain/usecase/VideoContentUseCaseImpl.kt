/*
 * Implements the use case by handing both calls to the repository. The only work done here is
 * picking the request type from the input string before the fetch; the Media mapping passes
 * straight through unchanged.
 */
package com.selvoro.videocontent.domain.usecase

import com.selvoro.videocontent.VideoContentConfiguration
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.domain.model.VideoContentDomainAggretator
import com.selvoro.videocontent.domain.repository.VideoContentRepository
import com.selvoro.videocontent.util.getRequestType
import kotlinx.coroutines.flow.Flow
import tv.com.selvoro.globocastsdk.api.models.Media

internal class VideoContentUseCaseImpl(
    private val repository: VideoContentRepository
): VideoContentUseCase {
    override suspend fun getVideoContent(videoUrlOrId: String): Flow<VideoContentDomainAggretator> {
        // getRequestType picks URL or ID from the string itself, so the caller never has to
        // classify it.
        return repository.getVideoContent(videoUrlOrId, getRequestType(videoUrlOrId))
    }

    override fun mapVideoContentToMedia(
        videoContent: VideoContentDomain,
        videoContentConfiguration: VideoContentConfiguration
    ): Media {
        return repository.getMedia(videoContent, videoContentConfiguration)
    }
}
