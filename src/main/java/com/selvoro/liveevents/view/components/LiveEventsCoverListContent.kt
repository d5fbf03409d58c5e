/*
 * Builds the lazy list for a live-events coverage screen by emitting four sections into a
 * LazyListScope in order: a cover header, a summary block, a filter row and the post feed. The
 * class itself is a function of LazyListScope, so an instance can be passed wherever list content
 * is expected. Shared state (the loading flag, the selected post and the banner data) is read here
 * and handed down to each section. Link clicks in the summary and in the feed both look up a post
 * id in allPosts and store the match in postState, then either open the modal sheet or forward the
 * raw link.
 */
package com.selvoro.liveevents.view.components

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvoro.liveevents.extension.getUpdatedAgoPeriod
import androidx.compose.ui.unit.dp
import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.BannerData
import com.selvoro.liveevents.model.FilterData
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.model.PostAndAds
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.google.android.gms.ads.LoadAdError
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Carries every state holder and callback the sections need; isLoadingState.value and
 * bannerFeedState.value are read while invoke runs, so a change reaches the summary block and feed
 * only when this builder runs again.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class LiveEventsCoverListContent(
    private val coverageEntity: CoverageEntity?,
    private val highlightPost: List<PostAndAds>?,
    private val tenantColor: Color,
    private val loadAd: (
        String,
        String,
        HashMap<String, String>,
        (LoadAdError) -> Unit,
        (View) -> Unit
    ) -> Unit,
    private val tenant: String,
    private val allPosts: SnapshotStateList<PostAndAds>?,
    private val filterTags: SnapshotStateList<String>,
    private val onPostShareClick: (String) -> Unit,
    private val onPlayClick: (Long) -> Unit,
    private val onPollClick: (String) -> Unit,
    private val eventLog: (UIEvent) -> Unit,
    private val isLoadingState: MutableState<Boolean>,
    private val bannerDataState : MutableState<BannerData?>,
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val postState: MutableState<PostAndAds?>,
    private val onShareClick: () -> Unit,
    private val localClickEvents: ClickEventContract,
    private val onMultiContentLinkClick: (String) -> Unit,
    private val filters: List<FilterData>,
    private val clickedFilterData: (FilterData?) -> Unit,
    private val bannerFeedState: MutableState<BannerData?>,
) : (LazyListScope) -> Unit {

    /**
     * The call order below is the on-screen order, so moving a call moves its section in the list.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // The cover header gets highlightPost as an empty list when it is null, so it never sees
        // null.
        lazyColumn.item {
            with(
                LiveEventsCoverItem(
                    isLoading = isLoadingState,
                    coverageEntity = coverageEntity,
                    highlightPost = highlightPost.orEmpty(),
                    loadAd = loadAd,
                    tenantColor = tenantColor,
                    eventLog = eventLog,
                    bannerData = bannerDataState,
                    coroutineScope = coroutineScope,
                    modalSheetState = modalSheetState,
                    post = postState,
                    onShareClick = onShareClick,
                    localClickEvents = localClickEvents,
                    onPlayClick = onPlayClick,
                )
            ) { Content() }
        }

        lazyColumn.addSummaryBlock(
            modifier = Modifier.padding(
                start = 20.dp,
                top = if (highlightPost.isNullOrEmpty()) {
                    // With no highlight posts the summary sits 40dp below the header, which leaves
                    // more space above it.
                    40.dp
                } else {
                    // Any highlight post tightens the gap to 24dp.
                    24.dp
                },
                bottom = 12.dp
            ),
            tenantColor = tenantColor,
            list = coverageEntity?.summaryBlockEntities?.toMutableStateList(),
            loading = isLoadingState.value,
            onLinkClick = {
                // Shows the linked post in the bottom sheet when it is known, otherwise forwards the link
                val postId = it.substringAfter("postId=")
                postState.value = allPosts?.firstOrNull { post ->
                    post is Post && post.id == postId
                }
                coroutineScope.launch {
                    // show is a suspend call, which is why this runs in coroutineScope; postState
                    // is set before the launch, so the sheet reads the chosen post. For
                    // "x?postId=42" the id is "42"; a link without "postId=" keeps the whole link
                    // as the id, which normally matches nothing and gets forwarded.
                    if (postState.value != null) {
                        modalSheetState.show()
                    } else {
                        onMultiContentLinkClick.invoke(it)
                    }
                }
            }
        )

        lazyColumn.item {
            // With no posts, the filter row appears only once coverage has loaded, and it shows no
            // duration.
            if(allPosts.isNullOrEmpty()) {

                // Inside this block coverageEntity is already non-null, so the elvis fallback to
                // false never applies here.
                if (coverageEntity != null) {
                    FilterComponent(
                        modifier = Modifier.padding(top = 20.dp),
                        duration = null,
                        isLive = coverageEntity?.liveNow ?: false,
                        hasFilter = true,
                        filterList = filters,
                        tenantColor = tenantColor,
                        clickedFilterData = clickedFilterData,
                    )
                }
            }else{
                // Ads are skipped, and the first real Post supplies the timestamp; if the list
                // holds only ads, duration is null.
                val post = allPosts.filterIsInstance<Post>().firstOrNull()
                FilterComponent(
                    duration = post?.created,
                    isLive = coverageEntity?.liveNow ?: false,
                    hasFilter = true,
                    filterList = filters,
                    tenantColor = tenantColor,
                    clickedFilterData = clickedFilterData,
                )
            }
        }

        // The feed takes its ad data from bannerFeedState, while the cover header uses
        // bannerDataState, so each one can show a different banner.
        lazyColumn.addCardPosts(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(bottom = 12.dp),
            loadAd = loadAd,
            adsEntity = bannerFeedState.value,
            loading = isLoadingState.value,
            tenantColor = tenantColor,
            tenant = tenant,
            list = allPosts,
            filterTags = filterTags,
            onShareClick = onPostShareClick,
            onPlayClick = onPlayClick,
            onLinkClick = {
                val postId = it.substringAfter("postId=")
                postState.value = allPosts?.filterIsInstance<Post>()?.firstOrNull { post ->
                    post.id == postId
                }
                coroutineScope.launch {
                    // The lookup and the branch work the same way as in the summary block: a known
                    // post opens the sheet, and any other link goes to onMultiContentLinkClick.
                    if (postState.value != null) {
                        modalSheetState.show()
                    } else {
                        onMultiContentLinkClick.invoke(it)
                    }
                }
            },
            onPollClick = onPollClick,
            eventLog = eventLog,
        )
    }
}
