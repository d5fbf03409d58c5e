/*
 * Renders one coverage entry as a cover in a lazy list, showing a shimmer placeholder while
 * isLoading is true. It chooses the cover image from the video id or the featured image, then
 * passes the highlight posts and banner ad data to CoverComponent. Its callbacks become shared
 * state changes and analytics events: picking a highlight stores the post and opens the modal
 * sheet, while share and play call the caller's callbacks and then log a click event.
 */
package com.selvoro.liveevents.view.components

import android.view.View

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.BannerData
import com.selvoro.liveevents.model.PostAndAds
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.google.android.gms.ads.LoadAdError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * isLoading and bannerData are read during composition, so changes to them recompose Content.
 */
class LiveEventsCoverItem(
    private val isLoading: MutableState<Boolean>,
    private val coverageEntity: CoverageEntity?,
    private val highlightPost: List<PostAndAds>,
    private val loadAd: (context: String, adsUnit: String, adsUnitMap: HashMap<String, String>, adListener: (LoadAdError) -> Unit, displayAction: (View) -> Unit) -> Unit,
    private val tenantColor: Color,
    private val eventLog: (UIEvent) -> Unit,
    private val bannerData: MutableState<BannerData?>,
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val post: MutableState<PostAndAds?>,
    private val onShareClick: () -> Unit,
    private val localClickEvents: ClickEventContract,
    private val onPlayClick: (Long) -> Unit
) {
    /**
     * Composable function that renders the content of the live events cover item.
     */
    @Composable
    fun LazyItemScope.Content() {
        ShimmerCoverItem(isLoading = isLoading.value) {
            // Video thumbnail when a video is set, else the featured image
            val image = if (!coverageEntity?.video.isNullOrEmpty()) {
                "https://images.example/x720/${coverageEntity?.video}.jpg"
            } else {
                // With a null or empty video id, the featured image URL is used, and it may itself
                // be null.
                coverageEntity?.featuredImage?.url
            }
            // takeIf turns an empty URL from either branch into null.
            CoverComponent(
                posts = highlightPost,
                title = coverageEntity?.title,
                videoId = coverageEntity?.video,
                imageUrl = image.takeIf { it.isNullOrEmpty().not() },
                loadAd = loadAd,
                adsEntity = bannerData.value,
                liveNow = coverageEntity?.liveNow ?: false,
                tenantColor = tenantColor,
                onHighlightClick = { highlightedPost ->
                    coroutineScope.launch {
                        // The post is stored before the sheet opens, so the sheet has the chosen
                        // post when it appears.
                        post.value = highlightedPost
                        modalSheetState.show()
                    }
                },
                onShareClick = {
                    onShareClick()
                    eventLog(localClickEvents.makeClickShareEvent(coverageEntity))
                },
                onPlayClick = {
                    coverageEntity?.video?.toLong()?.let { videoId ->
                        onPlayClick(videoId)
                        // Nothing runs or is logged when the entity or its video id is null.
                        eventLog(localClickEvents.makePlayClick(coverageEntity))
                    }
                },
                eventLog = eventLog
            )
        }
    }
}
