/*
 * Builds a modal bottom sheet that shows one post under a fixed header, with an ad slot and author
 * block placed above the post body. BottomSheetLayout owns the sheet: share and play taps first
 * log an analytics event built from LocalClickEvents through eventLog, then reach the caller's
 * callbacks. A shimmerLoading flag lives in the sheet content; AdvertiseView sets it through its
 * loading callback, and it is passed to ShimmerAds. DrawerHeader stacks the drag handle from
 * RectangularCenter over a title row with the share button. A preview renders the sheet expanded
 * for each sample post.
 */
package com.selvoro.liveevents.view.components

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.selvoro.liveevents.analytics.ComponentUsed
import com.selvoro.liveevents.analytics.LocalClickEvents
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.BannerData
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.samplepreview.PostTypeSamplePreview
import com.selvoro.liveevents.view.components.theme.liveEventsShapes
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_extra_dark_gray
import com.selvoro.liveevents.view.components.theme.theme_gray80
import com.google.android.gms.ads.LoadAdError
import java.util.HashMap

/**
 * The caller passes modalSheetState, so showing and hiding the sheet is driven from outside. The
 * layout's own content is empty, so only the sheet is drawn. loadAd is null unless given and goes
 * to ShimmerAds unchanged.
 */
@Composable
fun BottomSheetLayout(
    loadAd: ((adAccountId: String, adUnit: String, metas: HashMap<String, String>, onAdFailedToLoad: (loadAdError: LoadAdError) -> Unit, onAdLoaded: (ad: View) -> Unit) -> Unit)? = null,
    data: BannerData?,
    modalSheetState: ModalBottomSheetState,
    post: Post?,
    tenant: String,
    tenantColor: Color,
    onLinkClick: (url: String) -> Unit,
    onPlayClick: (videoId: Long) -> Unit,
    onShareClick: (postId: String?) -> Unit,
    eventLog: (event: UIEvent) -> Unit = {}
) {

    // Sheet height is bounded by screen fractions: on an 800 dp tall screen, the max is 640 dp
    // (0.8) and the min is 480 dp (0.6).
    val configuration = LocalConfiguration.current
    val screenHeight = (configuration.screenHeightDp * 0.8).dp
    val halfScreenHeight = (configuration.screenHeightDp * 0.6).dp

    // Composition locals can only be read in composable scope, so the click-event builder is
    // captured here for use inside the plain tap lambdas below.
    val click = LocalClickEvents.current

    // shimmerLoading is remembered inside sheetContent. It starts true, so the placeholder state
    // holds until AdvertiseView reports a change through its loading callback.
    ModalBottomSheetLayout(
        sheetContent = {
            var shimmerLoading by remember { mutableStateOf(true) }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = halfScreenHeight, max = screenHeight)
            ) {
                // The header has a fixed height of 64 dp, which matches the 64 dp bottom padding
                // given to the post body below.
                DrawerHeader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp),
                    onShareClick = {
                        post?.let {
                            // The share event is logged only when a post exists, but onShareClick
                            // still runs, receiving null when post is null.
                            eventLog(click.makeClickShareEvent(it, ComponentUsed.Drawer))
                        }
                        onShareClick(post?.id)
                    }
                )
                // The post body scrolls on its own. The topContent slot places the ad and author
                // block above the post text. ShimmerAds and AdvertiseView share adsModifier, so
                // the placeholder and the loaded ad get the same padding and width.
                PostContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(
                            state = rememberScrollState()
                        )
                        .padding(bottom = 64.dp),
                    isPost = true,
                    postEntity = post,
                    tenantColor = tenantColor,
                    onLinkClick = onLinkClick,
                    onPlayClick = {
                        post?.let {
                            // As with share, the play event needs a post to be built. The videoId
                            // received from PostContent is forwarded either way.
                            eventLog(click.makeClickPlayEvent(it, ComponentUsed.Drawer))
                        }
                        onPlayClick(it)
                    },
                    topContent = {

                        val adsModifier = Modifier
                            .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)

                        ShimmerAds(modifier = adsModifier, shimmerLoading = shimmerLoading, loadAd = loadAd) { ad ->
                            AdvertiseView(
                                modifier = adsModifier,
                                loadBanner = ad,
                                data = data,
                                loading = {
                                    shimmerLoading = it
                                }
                            )
                        }

                        AuthorBlock(
                            modifier = Modifier.padding(top = 23.dp),
                            duration = post?.created.orEmpty(),
                            tenant = tenant
                        )
                    }
                )
            }
        },
        sheetState = modalSheetState,
        sheetShape = liveEventsShapes.topRounded,
        content = {}
    )
}

/**
 * Draws the sheet header as an unrounded Card with 4 dp elevation. Its size comes from the
 * caller's modifier.
 */
@Composable
private fun DrawerHeader(
    modifier: Modifier = Modifier,
    onShareClick: () -> Unit,
) {
    Card(
        modifier = modifier,
        shape = liveEventsShapes.notRounded,
        elevation = 4.dp,
        content = {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
            ) {
                // The drag handle is placed first, so it sits above the title row.
                RectangularCenter()
                HeaderDrawerTitle(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 24.dp)
                        .padding(bottom = 8.dp),
                    onShareClick = onShareClick
                )
            }
        }
    )
}

/**
 * SpaceBetween pushes the title to the start and the share button to the end, both vertically
 * centred.
 */
@Composable
private fun HeaderDrawerTitle(
    modifier: Modifier = Modifier,
    onShareClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Destaque",
            style = liveEventsTypography.subTitleMedium.copy(
                color = theme_extra_dark_gray
            )
        )
        // Tapping forwards to onShareClick. In this sheet, that logs the share event and then
        // shares the post id.
        IconButton(
            onClick = onShareClick, modifier = Modifier.wrapContentSize()
        ) {
        }
    }
}

/**
 * Draws a 32 by 4 dp pill in theme_gray80 with full rounding. It is centred horizontally, 12 dp
 * below the top of its column.
 */
@Composable
fun RectangularCenter(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(top = 12.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(32.dp)
                .height(4.dp)
                .background(
                    color = theme_gray80,
                    shape = liveEventsShapes.fullRounded
                )
        )
    }
}

/**
 * Renders one preview for each post from PostTypeSamplePreview. It starts the sheet Expanded so it
 * is visible without any interaction.
 */
@Preview
@Composable
fun DrawerSheetPreview(
    @PreviewParameter(PostTypeSamplePreview::class) post: Post
) {
    // data is null and loadAd and eventLog are left at their defaults, so the preview has no ad
    // loader and does no logging.
    BottomSheetLayout(
        data = null,
        modalSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
        post = post,
        tenant = "g1",
        tenantColor = Color.Red,
        onLinkClick = {},
        onPlayClick = {},
        onShareClick = {}
    )
}
