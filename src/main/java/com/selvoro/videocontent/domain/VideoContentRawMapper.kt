/*
 * Converts a VideoContentResponse into one domain aggregate. Each video entry becomes a
 * VideoContentDomain, and the page's commercial ids and main URL become a
 * VideoContentPageDataDomain.
 */
package com.selvoro.videocontent.domain

import com.selvoro.architecture.internal.BaseMapper
import com.selvoro.videocontent.data.entity.VideoContentResponse
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.domain.model.VideoContentDomainAggretator
import com.selvoro.videocontent.domain.model.VideoContentPageDataDomain

class VideoContentRawMapper : BaseMapper.ToDomain<VideoContentResponse, VideoContentDomainAggretator> {

    override fun toDomain(entity: VideoContentResponse): VideoContentDomainAggretator {
        // A null videos list gives an empty playlist, and order is kept: two entries give two
        // domains in the same order. Arguments are positional, and tenant and productColor are
        // always empty strings here.
        val videoContentDomains = entity.videos.orEmpty().map { entityData ->
            VideoContentDomain(
                entityData.id,
                "",
                entityData.urlForConsumption,
                entityData.thumbnail,
                entityData.title,
                entityData.description,
                entityData.statusDate,
                entityData.createdAt,
                entityData.duration,
                "",
                entityData.subscriberOnly,
                entityData.tags,
                entityData.exhibitedAt
            )
        }
        // Only the page's three commercial ids and mainUrl are carried over.
        val pageDataDomain = VideoContentPageDataDomain(
            entity.page.commercial.adUnit,
            entity.page.commercial.adAccountId,
            entity.page.commercial.adCmsId,
            entity.page.mainUrl
        )
        return VideoContentDomainAggretator(
            videoContentDomains,
            pageDataDomain
        )
    }
}
