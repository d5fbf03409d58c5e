/*
 * Callback contract through which the host receives errors, clicks, page data, favorite results,
 * player events and loaded blocks. Four members have default bodies, so implementers may skip
 * them, and all others must be implemented.
 */
package com.dortavik.multicontent

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastBackstage
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial
import com.dortavik.multicontent.data.entity.ApiRawPostDataLayer
import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.dortavik.multicontent.domain.AnalyticsData

interface MultiContentListener {
    fun onError(exception: Exception)

    fun onUnknowBlockFound(hasUnknownBlock: Boolean)

    fun onSummaryClicked()

    fun onUrlClicked(url: String, openInBrowser: Boolean)
    fun onPageInfoInfoReady(pageInfo: MultiContentPageInfo)

    /**
     * As a suspend function it must be called from a coroutine, and by default it supplies no
     * token.
     */
    suspend fun onGetGloboIdAccessToken(): String? = null

    fun onDataLayerReady(dataLayer: ApiRawPostDataLayer) = Unit

    fun onAnalyticsDataReady(analyticsData: AnalyticsData) = Unit

    /**
     * Receives a Succeeded or Failed status that carries the favorite Action involved.
     */
    fun onFavoriteActionResponse(status: MultiContentFavActionStatus)

    fun onAutoPlayEvents(event: PlayerEventActions)

    fun onVerticalScroll(dy: Int)

    fun onPlayVideo(id: Long, videoUrl: String, commercialData: ApiRawPostCommercial)

    fun onPlayPodcast(podcast: PodcastBackstage.PodcastBackstageData)

    fun onABExperimentPropertiesInfo(abExperimentalProperties: List<ABExperimentalProperties>)

    fun onRecommendationImpressed(registerImpression: Boolean) = Unit

    fun onBlocksLoaded(blocks: List<GenericItem>)
}
