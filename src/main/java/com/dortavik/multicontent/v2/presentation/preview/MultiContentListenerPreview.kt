/*
 * Implements MultiContentListener with empty bodies, giving preview code a listener that accepts
 * every callback (playback, URL clicks, errors, scrolling, loaded blocks, favorite responses, page
 * info, experiment properties) and ignores it. No state is kept, and the callbacks can arrive in
 * any order.
 */
package com.dortavik.multicontent.v2.presentation.preview

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastBackstage
import com.dortavik.multicontent.MultiContentFavActionStatus
import com.dortavik.multicontent.MultiContentListener
import com.dortavik.multicontent.MultiContentPageInfo
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial
import com.dortavik.multicontent.domain.ABExperimentalProperties

/**
 * Holds no fields, so one instance can be shared by any number of previews.
 */
class MultiContentListenerPreview: MultiContentListener {
    override fun onPlayPodcast(podcast: PodcastBackstage.PodcastBackstageData) {

    }

    override fun onUrlClicked(url: String, openInBrowser: Boolean) {

    }

    override fun onPlayVideo(id: Long, videoUrl: String, commercialData: ApiRawPostCommercial) {

    }

    /**
     * Errors reported here are dropped; nothing is logged or rethrown.
     */
    override fun onError(exception: Exception) {

    }

    override fun onAutoPlayEvents(event: PlayerEventActions) {

    }

    override fun onBlocksLoaded(blocks: List<GenericItem>) {

    }

    override fun onVerticalScroll(dy: Int) {

    }

    override fun onFavoriteActionResponse(status: MultiContentFavActionStatus) {

    }

    override fun onSummaryClicked() {

    }

    override fun onUnknowBlockFound(hasUnknownBlock: Boolean) {

    }

    override fun onPageInfoInfoReady(pageInfo: MultiContentPageInfo) {

    }

    override fun onABExperimentPropertiesInfo(abExperimentalProperties: List<ABExperimentalProperties>) {

    }
}
