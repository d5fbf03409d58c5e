/*
 * LiveEventsCover draws a live-event coverage screen. It shows either a lazy list of highlight and
 * feed posts or, when onLoadError is true, a full-screen error with a retry button, and it adds a
 * modal bottom sheet for a single post. The sheet state, the selected post, the loading flag and
 * both banner states are created here and handed to LiveEventsCoverListContent, so list items can
 * write the post and open the sheet that BottomSheetLayout renders below. Reaching the end of the
 * list calls loadMorePosts. A deep-link id is resolved through getPost and opened in the same
 * sheet.
 */
package com.selvoro.liveevents.view.components

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.LocalClickEvents
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.mappers.AdMapper
import com.selvoro.liveevents.model.BannerData
import com.selvoro.liveevents.model.FilterData
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.model.PostAndAds
import com.selvoro.liveevents.samplepreview.CoverageSamplePreview
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.launch
import kotlin.text.substringBefore

/**
 * loadAd may be null. The list receives a no-op in its place, while BottomSheetLayout receives the
 * nullable value unchanged. A null allPosts turns off the end-of-list loading.
 */
@Suppress("LongMethod")
@Composable
fun LiveEventsCover(
    entity: CoverageEntity? = null,
    tenant: String,
    tenantColor: Color = Color.LightGray,
    adAccountId: String,
    loadAd: ((adUnitId: String, versionedModuleId: String, adDynamicSize: HashMap<String, String>, onFailure: (LoadAdError) -> Unit, onLoad: (View) -> Unit) -> Unit)? = null,
    onLoadError: Boolean = false,
    highlightPost: List<PostAndAds>?,
    allPosts: SnapshotStateList<PostAndAds>?,
    filters: List<FilterData> = listOf(),
    filterTags: SnapshotStateList<String> = mutableStateListOf(),
    deepLinkPostId: String? = null,
    onShareClick: () -> (Unit) = {},
    onMultiContentLinkClick: (String) -> (Unit) = {},
    loadMorePosts: () -> (Unit) = {},
    onTryAgainClick: () -> (Unit) = {},
    clickedFilterData: (filter: FilterData) -> Unit = {},
    onPostShareClick: (String?) -> Unit = {},
    onPlayClick: (Long) -> Unit = {},
    onPollClick: (postId: String) -> Unit = {},
    getPost: suspend (postId: String?) -> PostAndAds? = { null },
    eventLog: (UIEvent) -> Unit,
) {
    // The State object is kept, not only the delegate, because postState itself is passed to the
    // list content, which can write it. The delegated post reads and writes the same value.
    val postState = remember { mutableStateOf<PostAndAds?>(null) }
    var post by postState
    // remember has no key, so only the first deepLinkPostId is seeded. A later value of the
    // parameter is ignored while this composable stays in composition.
    var dlPostId by remember { mutableStateOf(deepLinkPostId) }
    val coroutineScope = rememberCoroutineScope()
    val localClickEvents: ClickEventContract = LocalClickEvents.current
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )

    // Loads the deep-linked post and opens it in the bottom sheet
    LaunchedEffect(dlPostId) {
        // This effect is keyed on dlPostId, so it runs once per id, not on every recomposition.
        // Clearing dlPostId after show() ends it. If getPost returns null, or the id is empty,
        // dlPostId stays set and that id is not tried again.
        dlPostId?.let {
            // getPost runs only while no post is selected. If one already is, the sheet opens with
            // that existing post, not with the linked one.
            if (post == null) {
                post = getPost(it)
            }
            if (post != null && it.isNotEmpty()) {
                // show() suspends until the sheet finishes opening. If the effect is cancelled
                // first, the clearing line after it does not run.
                modalSheetState.show()
                dlPostId = null
            }
        }
    }

    val isLoadingState = remember { mutableStateOf(true) }
    val state: LazyListState = rememberLazyListState()
    // Also true when the list is empty or shorter than the viewport, so the effect below can fire
    // on the first layout.
    val isAtBottom = !state.canScrollForward

    val bannerDataState = remember { mutableStateOf<BannerData?>(null) }
    val bannerFeedState = remember { mutableStateOf<BannerData?>(null) }

    // This runs during composition, outside any effect. Each recomposition with non-null ads
    // launches a new coroutine that maps both banners again.
    entity?.ads?.let {
        coroutineScope.launch {
            // The slot key picks which ad from entity.ads fills each state. The top banner also
            // goes to the bottom sheet, and the feed banner goes only to the list.
            bannerDataState.value = AdMapper.covertToBannerData(
                it,
                adAccountId,
                "MATERIA_TOPO_M"
            )
            bannerFeedState.value = AdMapper.covertToBannerData(
                it,
                adAccountId,
                "MATERIA1_M"
            )
        }
    }

    // Keyed on isAtBottom, so loadMorePosts runs only when the value changes to true. Once
    // appended posts make the list scrollable, isAtBottom returns to false, and reaching the end
    // again triggers the next page.
    LaunchedEffect(key1 = isAtBottom) {
        if (isAtBottom && allPosts != null) {
            loadMorePosts()
        }
    }

    ShimmerEffectComposeTheme {
        // Written during composition. For example, entity null with no error gives true, and once
        // entity arrives the value becomes false.
        isLoadingState.value = entity == null && !onLoadError
        if (!onLoadError) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                state = state,
                content = LiveEventsCoverListContent(
                    coverageEntity = entity,
                    highlightPost = highlightPost,
                    tenantColor = tenantColor,
                    loadAd = loadAd ?: { _, _, _, _, _ -> },
                    tenant = tenant,
                    allPosts = allPosts,
                    filterTags = filterTags,
                    onPostShareClick = onPostShareClick,
                    onPlayClick = onPlayClick,
                    onPollClick = onPollClick,
                    eventLog = eventLog,
                    isLoadingState = isLoadingState,
                    bannerDataState = bannerDataState,
                    coroutineScope = coroutineScope,
                    modalSheetState = modalSheetState,
                    postState = postState,
                    onShareClick = onShareClick,
                    localClickEvents = localClickEvents,
                    onMultiContentLinkClick = onMultiContentLinkClick,
                    filters = filters,
                    clickedFilterData = { it?.let(clickedFilterData) },
                    bannerFeedState = bannerFeedState,
                )
            )
        } else {
            // The Box fills the screen so that ErrorComponent can be centred inside it.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                ErrorComponent(
                    modifier = Modifier.align(Alignment.Center),
                    onTryAgainClick = onTryAgainClick
                )
            }
        }
    }

    // The sheet is composed only for a Post. The explicit cast is needed because a delegated local
    // property cannot be smart-cast.
    if (post is Post) {
        BottomSheetLayout(
            loadAd = loadAd,
            data = bannerDataState.value,
            modalSheetState = modalSheetState,
            post = post as Post,
            tenant = tenant,
            tenantColor = tenantColor,
            onLinkClick = {
                coroutineScope.launch {
                    // openMultiContentLink is launched because hide() suspends.
                    openMultiContentLink(it, modalSheetState, onMultiContentLinkClick)
                }
            },
            onPlayClick = onPlayClick,
            onShareClick = { postId ->
                coroutineScope.launch {
                    // onPostShareClick is not suspending, so the launch only defers the call onto
                    // the composition's scope.
                    onPostShareClick(postId)
                }
            },
            eventLog = eventLog
        )
    }
}

/**
 * Calls content directly and adds no wrapper or styling.
 */
@Composable
fun ShimmerEffectComposeTheme(content: @Composable () -> Unit) {
    content()
}

suspend fun openMultiContentLink(
    link: String,
    state: ModalBottomSheetState,
    onMultiContentLinkClick: (String) -> Unit
) {
    onMultiContentLinkClick(link.substringBefore("?postId="))
    state.hide()
}

@Preview
@Composable
fun LiveEventsCoverPreview(@PreviewParameter(CoverageSamplePreview::class) coverageEntity: CoverageEntity) {
    // The preview passes sample coverage data, a blank ad account and no allPosts, so the
    // end-of-list loading never calls loadMorePosts.
    LiveEventsCover(
        entity = coverageEntity,
        tenant = "g1",
        adAccountId = "",
        highlightPost = emptyList(),
        allPosts = null,
        onShareClick = {},
        onMultiContentLinkClick = {},
        onPostShareClick = {},
        eventLog = { uiEvent -> }
    )
}
