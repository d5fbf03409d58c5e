/*
 * Builds the event timeline as Compose UI. addCardPosts adds items to a lazy list: a loading
 * placeholder, then either an empty-state message or the filtered feed, drawing each Post with
 * PostCard and each Advertise with AdvertiseComponent. PostCard maps the incoming post into a
 * display entity plus an optional lead media block. It shows that block on top through
 * PostTopImage and SetTopImage, then the author row, the body and a see more toggle that swaps a
 * shortened post for the full one. Taps are passed to the caller's callbacks, and most are also
 * reported through eventLog with events built by LocalClickEvents.
 */
package com.selvoro.liveevents.view.components

import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.LoadAdError
import com.selvoro.liveevents.R
import com.selvoro.liveevents.analytics.ComponentUsed
import com.selvoro.liveevents.analytics.LocalClickEvents
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.extension.applyFilters
import com.selvoro.liveevents.extension.getNotExpandedBlocksOrnNull
import com.selvoro.liveevents.extension.mapPost
import com.selvoro.liveevents.model.Advertise
import com.selvoro.liveevents.model.BannerData
import com.selvoro.liveevents.model.BlockType
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.model.PostAndAds
import com.selvoro.liveevents.model.Tenant
import com.selvoro.liveevents.samplepreview.PostTypeSamplePreview
import com.selvoro.liveevents.view.components.buttons.CircleButton
import com.selvoro.liveevents.view.components.buttons.SeeMoreButton
import com.selvoro.liveevents.view.components.theme.liveEventsShapes
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_gray88
import com.selvoro.liveevents.view.components.theme.theme_yellow
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataPhoto
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataVideo
import java.util.HashMap

/**
 * Adds its items to the caller's lazy list rather than composing a list itself, so it must run
 * inside a LazyColumn or similar builder. The modifier reaches only PostCard items; advertisement
 * items get their own wrap-content modifier with 12.dp bottom padding. loadAd and adsEntity are
 * passed unchanged to every Advertise item, so all ad slots share the same banner data.
 */
fun LazyListScope.addCardPosts(
    modifier: Modifier = Modifier,
    loadAd: ((
        String,
        String,
        HashMap<String, String>,
        (LoadAdError) -> Unit,
        (View) -> Unit,
    ) -> Unit)? = null,
    adsEntity: BannerData?,
    loading: Boolean = false,
    tenantColor: Color,
    tenant: String,
    list: SnapshotStateList<PostAndAds>?,
    filterTags: SnapshotStateList<String> = mutableStateListOf(),
    onShareClick: (postId: String) -> Unit = {},
    onPlayClick: (mediaId: Long) -> Unit = {},
    onLinkClick: (url: String) -> Unit = {},
    onPollClick: (pollId: String) -> Unit = {},
    eventLog: (UIEvent) -> Unit,
) {
    // The placeholder item is added on every call and always comes first, whether the empty state
    // or posts follow; it receives only the loading flag.
    item {
        ShimmerPostItems(
            loading = loading,
        )
    }

    // The empty state is shown only when the list has no items; existing posts stay while loading.
    if (list.isNullOrEmpty()) {
        item {
            EmptyListState()
        }
    } else {
        // Filtering happens after the emptiness check on the raw list, so if filterTags exclude
        // every item the area stays blank instead of showing EmptyListState.
        val finalItems = list.applyFilters(filterTags)

        // Items carry no key, so they are identified by position. An element that is neither a
        // Post nor an Advertise yields an item with no content.
        items(finalItems) { item ->
            when (item) {
                is Post -> {
                    PostCard(
                        modifier = modifier,
                        post = item,
                        tenant = tenant,
                        tenantColor = tenantColor,
                        onShareClick = onShareClick,
                        onPlayClick = onPlayClick,
                        onLinkClick = onLinkClick,
                        onPollClick = onPollClick,
                        eventLog = eventLog,
                    )
                }

                is Advertise -> {
                    AdvertiseComponent(
                        modifier = Modifier.wrapContentSize().padding(bottom = 12.dp),
                        loadBanner = loadAd,
                        data = adsEntity,
                    )
                }
            }
        }
    }
}

/**
 * Top-aligned, horizontally centred column: an icon with an empty content description, then a
 * centred heading and a centred paragraph 8.dp below it.
 */
@Composable
fun EmptyListState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_empty_list_84),
            contentDescription = "",
            modifier = Modifier.padding(
                top = 12.dp,
                bottom = 20.dp,
            ),
        )
        Text(
            text = "Aguarde enquanto escrevemos as novas atualizações",
            style = liveEventsTypography.headingLarge.copy(textAlign = TextAlign.Center),
        )
        Text(
            text = "Não se preocupe. Neste momento estamos preparando " +
                "novas atualizações sobre a cobertura deste evento!",
            modifier = Modifier.padding(top = 8.dp),
            style = liveEventsTypography.paragraphMedium.copy(textAlign = TextAlign.Center),
        )
    }
}

/**
 * Renders one timeline post in a bordered card: keypoint posts get a 2.dp tenantColor border,
 * others a 1.dp theme_gray88 border. The border reads post.isKeypoint, while the star tile further
 * down reads postEntity.isKeypoint.
 */
@Composable
fun PostCard(
    modifier: Modifier = Modifier,
    tenantColor: Color,
    tenant: String,
    post: Post,
    onShareClick: (postId: String) -> Unit = {},
    onPlayClick: (mediaId: Long) -> Unit = {},
    onLinkClick: (url: String) -> Unit = {},
    onPollClick: (pollId: String) -> Unit = {},
    eventLog: (UIEvent) -> Unit,
) {
    // Read once here so every nested click lambda builds its events from the same provider.
    val localClickEvents = LocalClickEvents.current
    // postEntity and blockData start as the raw post and no media, and mapPost overwrites them
    // through its callbacks. They are plain locals, not remembered, so they are rebuilt on every
    // recomposition. If mapPost calls neither callback, the card shows the post as given with no
    // top media.
    var postEntity: Post = post
    var blockData: BlockDataEntity? = null
    post.mapPost(
        postEntity = {
            postEntity = it
        },
        blockData = {
            blockData = it
        },
    )

    // A non-null result is the shortened post shown while collapsed, and it is what enables the
    // see more button. Null means the whole post is shown with no toggle.
    val notExpandedPost = postEntity.getNotExpandedBlocksOrnNull(
        blocksQnt = 2,
    )
    val hasExpandedButton = notExpandedPost != null
    // Collapsed by default; the flag is remembered for this item's position in the composition.
    var expanded by remember { mutableStateOf(false) }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = liveEventsShapes.mediumAllCornerRounded,
        border = if (post.isKeypoint) {
            BorderStroke(
                width = 2.dp,
                color = tenantColor,
            )
        } else {
            BorderStroke(
                width = 1.dp,
                color = theme_gray88,
            )
        },
        elevation = 0.dp,
    ) {
        // Smaller bottom padding only when the post ends with an atomic block and has no see more button
        val postPaddingBottom = if (hasExpandedButton ||
            (
                // When there is no see more button, notExpandedPost is null, so only
                // postEntity's final block is checked; an atomic final block gives 12.dp and
                // any other gives 24.dp.
                notExpandedPost?.body?.blocks?.lastOrNull()?.type
                    ?: postEntity.body.blocks.lastOrNull()?.type
                ) != BlockType.Atomic.value
        ) {
            // With a see more button, 24.dp applies whatever the last block is, since the button
            // is then the column's final element.
            24.dp
        } else {
            12.dp
        }
        Column(
            modifier = Modifier.padding(bottom = postPaddingBottom),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A lead media block, when mapPost yields one, is shown first and carries the share
            // button over its corner.
            blockData?.let { block ->
                PostTopImage(
                    block = block,
                    postEntity = postEntity,
                    onPlayClick = onPlayClick,
                    onShareClick = onShareClick,
                    eventLog = eventLog,
                )
            }
            // Without top media, the author row gets 23.dp of top padding and holds the share
            // button in its content lambda. This way each card shows exactly one share button.
            AuthorBlock(
                modifier = Modifier.padding(
                    top = if (blockData == null) 23.dp else 0.dp,
                ),
                duration = postEntity.created,
                tenant = tenant,
            ) {
                if (blockData == null) {
                    // The share callback runs before the event is logged, and the event is built
                    // from the original post rather than postEntity.
                    CircleButton(
                        size = 32.dp,
                        icon = R.drawable.ic_share_24,
                        onClickListener = {
                            onShareClick.invoke(postEntity.id)
                            eventLog(localClickEvents.makeClickShareEvent(post, ComponentUsed.Timeline))
                        },
                    )
                }
            }
            // Content
            if (postEntity.body.blocks.isNotEmpty()) {
                // The shortened copy is rendered unless the card is expanded or no shortened copy
                // exists. Play and poll taps log their event first, then call the caller's
                // handler. Link taps go straight to onLinkClick without any logging.
                PostContent(
                    isPost = true,
                    postEntity = if (expanded || (notExpandedPost == null)) {
                        postEntity
                    } else {
                        notExpandedPost
                    },
                    tenantColor = tenantColor,
                    onLinkClick = onLinkClick,
                    onPlayClick = {
                        eventLog(localClickEvents.makeClickPlayEvent(post, ComponentUsed.Timeline))

                        onPlayClick.invoke(it)
                    },
                    onPollClick = {
                        eventLog(localClickEvents.makeClickPollEvent(post, ComponentUsed.Timeline))
                        onPollClick.invoke(it)
                    },
                )
            }

            // See more button
            if (hasExpandedButton) {
                SeeMoreButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    expanded = expanded,
                ) {
                    // Logged on every toggle, both when expanding and when collapsing.
                    eventLog(localClickEvents.makeClickSeeMoreEvent(post, ComponentUsed.Timeline))
                    expanded = !expanded
                }
            }
        }

        // The 24.dp star tile is emitted after the content column, so it is drawn over the card's
        // top-start corner. Its background has a rounded bottom-end corner, and the star is inset
        // by 4.dp.
        if (postEntity.isKeypoint) {
            val borderTopSize = 24.dp
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(borderTopSize),
            ) {
                HighlightIcon(
                    modifier = Modifier
                        .size(borderTopSize)
                        .background(
                            color = tenantColor,
                            shape = liveEventsShapes.bottomEndCornerRounded,
                        ).padding(4.dp),
                )
            }
        }
    }
}

/**
 * Stacks the media card and a share button in one Box, with the button aligned top-end and padded
 * by 24.dp. Share runs the callback and then logs; play logs and then runs the callback. Both
 * events are built from postEntity.
 */
@Composable
private fun PostTopImage(
    block: BlockDataEntity,
    postEntity: Post,
    onPlayClick: (mediaId: Long) -> Unit = {},
    onShareClick: (postId: String) -> Unit = {},
    eventLog: (UIEvent) -> Unit = {},
) {
    val localClickEvents = LocalClickEvents.current
    val modifier = Modifier.fillMaxWidth().wrapContentHeight()

    Box(modifier = modifier) {
        Card(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            shape = liveEventsShapes.mediumAllCornerRounded,
            elevation = 0.dp,
        ) {
            SetTopImage(
                block = block,
                onPlayClick = { mediaId ->
                    eventLog(localClickEvents.makeClickPlayEvent(postEntity, ComponentUsed.Timeline))
                    onPlayClick.invoke(mediaId)
                },
            )
        }
        CircleButton(
            modifier = Modifier.align(Alignment.TopEnd).padding(24.dp),
            size = 32.dp,
            icon = R.drawable.ic_share_24,
            onClickListener = {
                onShareClick.invoke(postEntity.id)
                eventLog(localClickEvents.makeClickShareEvent(postEntity, ComponentUsed.Timeline))
            },
        )
    }
}

/**
 * Expression-bodied when that draws nothing for block types other than photo and video. A photo is
 * drawn only when block.file.sizes?.l?.url is non-null; otherwise the media area stays empty,
 * while PostTopImage still shows its share button.
 */
@Composable
private fun SetTopImage(
    block: BlockDataEntity,
    onPlayClick: (mediaId: Long) -> Unit = {},
) = when (block) {
    is BlockDataPhoto -> {
        block.file.sizes?.l?.url?.let {
            ImageOrThumb(
                isPost = false,
                imageUrl = it,
                caption = block.caption,
                rightsHolder = block.rightsHolder,
                isVideo = false,
            )
        }
    }

    is BlockDataVideo -> {
        // Videos use their thumbnail and overlay a 64.dp play button that passes the block's
        // identifier.
        ImageOrThumb(
            isPost = false,
            imageUrl = block.thumbUrl,
            caption = block.caption,
            isVideo = true,
            button = {
                CircleButton(
                    size = 64.dp,
                    icon = R.drawable.ic_play_arrow_24,
                    onClickListener = {
                        onPlayClick.invoke(block.identifier)
                    },
                )
            },
        )
    }

    else -> {}
}

/**
 * Tinted white; PostCard places it on a tenantColor background.
 */
@Composable
fun HighlightIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.ic_star_24),
        contentDescription = "image description",
        modifier = modifier,
        tint = Color.White,
    )
}

@Preview
@Composable
fun EmptyStatePreview() {
    EmptyListState()
}

@Preview
@Composable
fun PostCardPreview(
    @PreviewParameter(PostTypeSamplePreview::class) post: Post,
) {
    // Renders each sample from PostTypeSamplePreview with a fixed tenant color and a no-op
    // eventLog.
    PostCard(
        tenantColor = Color(0xFFC4170C),
        tenant = Tenant.G1.value,
        post = post,
        eventLog = {},
    )
}

@Preview
@Composable
fun PostComponentPreview(
    @PreviewParameter(PostTypeSamplePreview::class) post: Post,
) {
    // Two references to the same sample post exercise the list path of addCardPosts, and remember
    // keeps the list across preview recompositions.
    val list = remember {
        mutableStateListOf<PostAndAds>(
            post,
            post,
        )
    }
    LazyColumn(
        modifier = Modifier,
        contentPadding = PaddingValues(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // No loadAd, a null adsEntity and loading set to false, so only post cards are exercised.
        addCardPosts(
            adsEntity = null,
            loading = false,
            tenantColor = theme_yellow,
            tenant = Tenant.G1.value,
            list = list,
            onLinkClick = {},
            onPollClick = {},
            eventLog = {},
        )
    }
}
