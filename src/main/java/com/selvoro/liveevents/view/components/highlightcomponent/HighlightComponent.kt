/*
 * Renders a horizontally paged row of highlight cards with a dot indicator beneath it.
 * CardsHighlightsPager creates one PagerState and hands it to both HighlightsPager and
 * WormIndicator, so the cards and the indicator follow the same current page and swipe offset.
 * HighlightsPager sizes each page to a fixed share of the screen width, then logs a click event
 * before forwarding the clicked post. WormIndicator lays out static grey dots and overlays a drawn
 * pill whose ends stretch and shrink as the pager scrolls. The two previews feed a single
 * placeholder post.
 */
package com.selvoro.liveevents.view.components.highlightcomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selvoro.liveevents.analytics.LocalClickEvents
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.model.PostAndAds
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity

@Composable
fun CardsHighlightsPager(
    modifier: Modifier = Modifier,
    posts: List<PostAndAds>,
    tenantColor: Color,
    eventLog: (UIEvent) -> Unit = {},
    onHighlightClick: (PostAndAds) -> Unit,
) {
    // The same state goes to both children below, which keeps the cards and the dots in step.
    val pagerState = rememberPagerState(pageCount = { posts.size })
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.wrapContentHeight(),
    ) {
        HighlightsPager(
            posts = posts,
            state = pagerState,
            eventLog = eventLog,
            color = tenantColor,
            onHighlightClick = onHighlightClick,
        )
        WormIndicator(
            count = posts.size,
            pagerState = pagerState,
            color = tenantColor,
        )
    }
}

@Composable
fun HighlightsPager(
    modifier: Modifier = Modifier,
    state: PagerState,
    posts: List<PostAndAds>,
    color: Color = Color.LightGray,
    eventLog: (UIEvent) -> Unit = {},
    onHighlightClick: (Post) -> Unit,
) {
    val clickEvents = LocalClickEvents.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val horizontalPadding = remember { mutableStateOf(24.dp) }
    // Recomputed from the current page on each recomposition. The first page gets a 24dp inset so
    // it sits near the start edge. Every later page gets half of the width left beside a 78% page,
    // which centres it: on a 400dp screen that is (400 - 312) / 2 = 44dp.
    horizontalPadding.value = when (state.currentPage) {
        0 -> 24.dp
        else -> (screenWidth - (screenWidth * 0.78f)) / 2
    }

        // Pages have a fixed width of 78% of the screen with 8dp gaps. At 400dp with 44dp padding,
        // 36dp of each neighbouring card stays visible.
        HorizontalPager(
            modifier = modifier.fillMaxWidth(),
            state = state,
            contentPadding = PaddingValues(horizontal = horizontalPadding.value),
            pageSize = PageSize.Fixed(screenWidth * 0.78f),
            pageSpacing = 8.dp,
        ) { page ->
            val postAndAds = posts[page]
            // Only Post entries render a card. Any other PostAndAds value leaves its page empty,
            // but it still counts as a page and as a dot.
            if (postAndAds is Post) {
                val elevation = 4.dp
                CardHighlight(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = elevation,
                            ambientColor = DefaultShadowColor.copy(alpha = 0.5f),
                            spotColor = DefaultShadowColor.copy(alpha = 0.5f),
                        )
                        .clickable {
                            // The analytics event is sent before the callback and carries the page
                            // index as the position.
                            eventLog(clickEvents.makeHighlightClick(postAndAds, page))
                            onHighlightClick(postAndAds)
                        },
                    post = postAndAds,
                    color = color,
                    onHighlightClick = onHighlightClick,
                )
            }
        }
}

@Composable
fun WormIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    pagerState: PagerState,
    color: Color,
    spacing: Dp = 5.dp,
) {
    // Nothing is drawn for an empty list.
    if (count <= 0) return
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = modifier.padding(vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each dot receives half of the count. With count 5 the half is 2, so positions 0 and
            // 4 get the small 4dp dot and positions 1 to 3 get the 6dp dot.
            for (position in 0 until count) {
                SimpleDot(position, count / 2)
            }
        }
        // The worm box is 10dp wide, the same as each dot slot, and it starts at the Box's start
        // edge. Its drawing therefore lines up with dots laid out at the same spacing.
        Box(
            modifier = Modifier
                .wormTransition(pagerState, spacing, color)
                .size(10.dp),
        )
    }
}

@Composable
private fun SimpleDot(
    position: Int,
    count: Int,
) {
    // The second parameter holds half of the total count. A dot is small when it is first, or when
    // it lies more than one past that half.
    val size = if (position == 0 || position > count + 1) 4 else 6
    Box(
        modifier = Modifier.size(10.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .size(size.dp)
                .background(
                    color = Color.LightGray,
                    shape = CircleShape,
                )
                .align(Alignment.Center),
        )
    }
}

/**
 * Draws a pill behind a 10dp box but reaching past its bounds, shifted one dot step per page.
 * During a swipe from one page to the next, the pill grows from one dot to two and shrinks back.
 */
private fun Modifier.wormTransition(
    pagerState: PagerState,
    spacing: Dp,
    color: Color = Color.LightGray,
) = this.drawBehind {
    // Horizontal distance between the starts of two neighbouring dots
    val distance = size.width + spacing.roundToPx()

    // Fractional page position, for example 1.25 when a quarter of the way from page 1 to page 2.
    val page = pagerState.currentPage + pagerState.currentPageOffsetFraction
    // Doubling splits each swipe into two halves. At 1.25, progress is 0.5, which gives startLower
    // 0 and endLower 0.5, so only the right end stretches, by half a step. At 1.75, progress is
    // 1.5, which gives startLower 0.5 and endLower 1, so the right end reaches the next dot and
    // the left end has moved halfway.
    val progress = (page % 1) * 2
    val startUpper = progress - 1
    val startLower = 0f.coerceAtLeast(startUpper)
    val endLower = 1f.coerceAtMost(progress)
    // toInt drops the fraction, so the pill is anchored at the dot of the page being left.
    val pageOffset = page.toInt() * distance
    // The corner radius is given in pixels, not dp.
    val rect = RoundRect(
        left = pageOffset + startLower * distance,
        top = 0f,
        right = pageOffset + size.width + endLower * distance,
        bottom = size.height,
        cornerRadius = CornerRadius(50f),
    )
    val clipPath = Path().apply { addRoundRect(rect) }
    drawPath(clipPath, color)
}

@Composable
@Preview
fun HighlightsPagerPreview() {
    val body = BodyEntity(
        blocks = listOf(),
    )
    // One placeholder post with empty text fields and no body blocks, so the preview shows a
    // single page.
    val posts = listOf(
        Post(
            id = "",
            liveId = "",
            origin = "",
            created = "2024-01-22T17:54:31.953Z",
            modified = "",
            title = "",
            isKeypoint = true,
            postTypes = listOf(),
            body = body,
        ),
    )

    // Calls HighlightsPager directly with its own state and the default grey colour, so no
    // indicator is shown.
    return HighlightsPager(
        posts = posts,
        eventLog = {},
        state = rememberPagerState(pageCount = { posts.size }),
        onHighlightClick = {},
    )
}


@Composable
@Preview
fun PagerCardPreview() {
    val body = BodyEntity(
        blocks = listOf(),
    )
    // Renders the pager together with its indicator for one post. With count 1 the half is 0, so
    // the single dot at position 0 is the small one.
    return CardsHighlightsPager(
        posts = listOf(
            Post(
                id = "",
                liveId = "",
                origin = "",
                created = "2024-01-22T17:54:31.953Z",
                modified = "",
                title = "",
                isKeypoint = true,
                postTypes = listOf(),
                body = body,
            ),
        ),
        tenantColor = Color.Magenta,
        onHighlightClick = {},
    )
}
