/*
 * Builds the live event screen. A video player sits on top, and outside fullscreen a scrolling
 * feed below it shows a title, a filter bar and post cards; when onLoadError is set, an error
 * panel with a retry action replaces all of this. Posts arrive through a SnapshotStateList owned
 * by the caller, and user actions go back through callbacks. Reaching the end of the feed calls
 * loadMorePosts, so paging depends on the caller appending to allPosts. Ad data from the entity is
 * mapped into banner states, and one of them feeds the card list.
 */
package com.selvoro.liveevents.view

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selvoro.liveevents.extension.getUpdatedAgoPeriod
import com.selvoro.liveevents.mappers.AdMapper
import com.selvoro.liveevents.model.BannerData
import com.selvoro.liveevents.model.FilterData
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.model.PostAndAds
import com.selvoro.liveevents.player.compose.VideoPlayerContent
import com.selvoro.liveevents.player.fragment.viewmodel.BasePlayerViewModel
import com.selvoro.liveevents.view.components.ErrorComponent
import com.selvoro.liveevents.view.components.FilterComponent
import com.selvoro.liveevents.view.components.addCardPosts
import com.selvoro.liveevents.view.components.titleandtext.TitleText
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.launch

/**
 * allPosts may be null, and then no filter bar is drawn and paging is never requested. loadAd,
 * when given, is handed to the card list together with the feed banner.
 */
@Composable
fun LiveEventsPlayerCover(
    viewModel: BasePlayerViewModel,
    entity: CoverageEntity? = null,
    tenant: String,
    tenantColor: Color = Color.LightGray,
    adAccountId: String,
    loadAd: ((adSpotId: String,
              adUnitId: String,
              customTargeting: HashMap<String, String>,
              onAdFailedToLoad: (LoadAdError) -> Unit,
              onVideoViewAvailable: (videoView: View) -> Unit) -> Unit)? = null,
    onLoadError: Boolean = false,
    allPosts: SnapshotStateList<PostAndAds>?,
    filters: List<FilterData> = emptyList(),
    fullscreen: Boolean,
    initializePlayer: () -> View,
    onPlayClick: (timeStamp: Long) -> Unit,
    loadMorePosts: () -> Unit = {},
    onTryAgainClick : () -> Unit = {},
    clickedFilterData: (FilterData) -> Unit = {},
    onPostShareClick: (String) -> Unit = {},
    onPollClick: (String) -> Unit = {},
    onLinkClick: (String) -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(true) }
    // Estado persistente da lista de posts
    val chatListState: LazyListState = rememberLazyListState()
    // This is read during composition, so it is recomputed on each recomposition. A list shorter
    // than the viewport cannot scroll forward, so it counts as already at the bottom and triggers
    // a load straight away.
    val isAtBottom = !chatListState.canScrollForward

    var bannerData: MutableState<BannerData?> = remember { mutableStateOf(null) }
    var bannerFeed: MutableState<BannerData?> = remember { mutableStateOf(null) }

    // This runs whenever this body recomposes with non-null ads. It maps the same ad data into two
    // placements using their slot keys, and only bannerFeed is passed on to the card list below.
    entity?.ads?.let {
        coroutineScope.launch{
            bannerData.value = AdMapper.covertToBannerData(it, adAccountId, "MATERIA_TOPO_M")
            bannerFeed.value = AdMapper.covertToBannerData(it, adAccountId, "MATERIA1_M")
        }
    }

    // The effect is keyed on isAtBottom, so it restarts only when that flag flips. That gives one
    // loadMorePosts call per arrival at the bottom rather than one per recomposition.
    LaunchedEffect(isAtBottom) {
        if (isAtBottom && allPosts != null) {
            loadMorePosts()
        }
    }

    // This is set before the feed is emitted, so addCardPosts receives false even on the first
    // composition.
    isLoading.value = false

    if (!onLoadError) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VideoPlayerContent(viewModel, initializePlayer = initializePlayer)
            // In fullscreen only the player is composed. The title, filter bar and cards are all
            // left out.
            if (!fullscreen) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White),
                    state = chatListState
                ) {
                    entity?.title?.let { title ->
                        item(content = {
                            TitleText(
                                modifier = Modifier
                                    .padding(top = 12.dp)
                                    .padding(horizontal = 24.dp),
                                title = title,
                                color = Color.Black
                            )
                        })
                    }

                    // This item is always added to the list, but it draws nothing when allPosts is
                    // null or empty.
                    item {
                        allPosts?.let { posts ->
                            if (posts.isNotEmpty()) {
                                // The list mixes posts and ads, so the first Post is picked for
                                // its created time. A list holding only ads gives a null duration.
                                val post = posts.filterIsInstance<Post>().firstOrNull()
                                // isLive falls back to false when there is no entity or liveNow is
                                // null.
                                FilterComponent(
                                    modifier = Modifier.padding(top = 16.dp),
                                    duration = post?.created,
                                    isLive = entity?.liveNow ?: false,
                                    hasFilter = true,
                                    filterList = filters,
                                    tenantColor = tenantColor,
                                    clickedFilterData = clickedFilterData
                                )
                            }
                        }
                    }

                    // onPlayClick receives the media id of the card's video.
                    addCardPosts(
                        modifier = Modifier.padding(horizontal = 24.dp).padding(bottom = 12.dp),
                        loadAd = loadAd,
                        adsEntity = bannerFeed.value,
                        loading = isLoading.value,
                        tenantColor = tenantColor,
                        tenant = tenant,
                        list = allPosts,
                        onShareClick = onPostShareClick,
                        onPlayClick = onPlayClick,
                        onLinkClick = onLinkClick,
                        onPollClick = onPollClick,
                        eventLog = {}
                    )
                }

            }
        }
    } else {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The error panel is centered in a full-size box and takes the place of both the
            // player and the feed.
            ErrorComponent(modifier = Modifier.align(Alignment.Center), onTryAgainClick = onTryAgainClick)
        }
    }
}
