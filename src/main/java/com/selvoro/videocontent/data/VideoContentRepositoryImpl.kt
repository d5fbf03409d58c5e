/*
 * Fetches video content from the remote API, by URL or by id, and turns it into a domain aggregate
 * delivered through a flow. The fetch lambda goes to the inherited networkBoundResource, and its
 * result is passed to transform together with the raw mapper. getMedia builds an SDK Media from
 * domain data that has already been fetched.
 */
package com.selvoro.videocontent.data

import com.selvoro.architecture.BaseRepository
import com.selvoro.videocontent.VideoContentConfiguration
import com.selvoro.videocontent.data.remote.IVideoContentApi
import com.selvoro.videocontent.domain.VideoContentRawMapper
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.domain.model.VideoContentDomainAggretator
import com.selvoro.videocontent.domain.model.VideoContentRequestType
import com.selvoro.videocontent.domain.repository.VideoContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.com.selvoro.globocastsdk.api.models.Media

internal class VideoContentRepositoryImpl(
    private val videoContentRawMapper: VideoContentRawMapper,
    private val api: IVideoContentApi
) : BaseRepository(), VideoContentRepository {

    override suspend fun getVideoContent(
        videoIdOrUrl: String,
        type: VideoContentRequestType
    ): Flow<VideoContentDomainAggretator> {

        // The flow is cold, so nothing is requested until it is collected; each collection repeats
        // the request and emits exactly once.
        return flow {
            val result = networkBoundResource(
                fetch = {
                    when (type) {
                        VideoContentRequestType.URL -> api.getVideoContentResponse(videoIdOrUrl)
                        VideoContentRequestType.ID -> api.getVideoContentByIdResponse(videoIdOrUrl)
                    }
                }
            )

            val aggretator = transform(result) {
                videoContentRawMapper.toDomain(it)
            }

            emit(aggretator)
        }
    }

    override fun getMedia(videoContent: VideoContentDomain, videoContentConfiguration: VideoContentConfiguration): Media {
        // Null domain fields become empty strings so Media gets non-null text, the token comes
        // from the configuration, and the last three arguments stay null.
        return Media(
            videoContent.id ?: "",
            videoContent.title ?: "",
            videoContent.description ?: "",
            videoContent.thumbnailUrl ?: "",
            videoContentConfiguration.glbIdToken,
            null,
            null,
            null
        )
    }
}
