/*
 * Builds a live event's cover header in Jetpack Compose: an image card behind a column with an ad
 * slot, share and play buttons, the title with a live flag and a highlights heading, and a
 * highlights pager below it. CoverComponent places the three parts in a ConstraintLayout and ties
 * the background's bottom to the column's bottom, so the image spans only the column and not the
 * pager. Inside the column, a remembered shimmer flag is passed to ShimmerAds, and the ad view
 * changes it through its loading callback. Preview functions render combinations of title, image,
 * video and posts.
 */
package com.selvoro.liveevents.view.components

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.selvoro.liveevents.R
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.BannerData
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.model.PostAndAds
import com.selvoro.liveevents.samplepreview.PostTypeSamplePreview
import com.selvoro.liveevents.view.components.buttons.CircleButton
import com.selvoro.liveevents.view.components.highlightcomponent.CardsHighlightsPager
import com.selvoro.liveevents.view.components.theme.liveEventsShapes
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_extra_dark
import com.selvoro.liveevents.view.components.titleandtext.TitleWithTags
import com.google.android.gms.ads.LoadAdError
import java.util.HashMap

/**
 * Passes data and callbacks through to the child composables. loadAd goes to ShimmerAds, and the
 * ad view is drawn only when adsEntity is non-null. A null posts list drops both the pager and the
 * highlights heading.
 */
@Composable
fun CoverComponent(
    posts: List<PostAndAds>? = null,
    title: String? = null,
    videoId: String? = null,
    imageUrl: String? = null,
    loadAd: ((adUnitId: String, layoutId: String, adParams: HashMap<String, String>, onAdFailedToLoad: (LoadAdError) -> Unit, onAdLoaded: (View) -> Unit ) -> Unit)? = null,
    adsEntity: BannerData? = null,
    liveNow: Boolean = false,
    tenantColor: Color,
    onHighlightClick: (post: PostAndAds) -> Unit = {},
    onShareClick: () -> Unit = {},
    onPlayClick: () -> Unit = {},
    eventLog: (UIEvent) -> Unit = {},
) {
    ConstraintLayout(
        modifier = Modifier
            .wrapContentHeight()) {
        val (background, coverMedia, carousel) = createRefs()

        BackgroundCard(
            modifier = Modifier.constrainAs(background) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Linking the bottom to the media column and using fillToConstraints makes the
                // card exactly as tall as the column plus its top padding, so the pager below sits
                // outside the image.
                bottom.linkTo(coverMedia.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            imageUrl = imageUrl
        )

        CoverMedia(
            modifier = Modifier
                .constrainAs(coverMedia) {
                    // Only the top is linked, so the column's height comes from its own content,
                    // and the background follows that height.
                    top.linkTo(parent.top)
                }
                .padding(horizontal = 24.dp)
                .padding(top = 16.dp),
            imageUrl = imageUrl,
            videoId = videoId,
            title = title,
            posts = posts,
            loadAd = loadAd,
            adsEntity = adsEntity,
            liveNow = liveNow,
            onShareClick = onShareClick,
            onPlayClick = onPlayClick,

        )

        // The pager is shown whenever the list is non-null, even when it is empty. The heading
        // inside CoverMedia also needs at least one entry.
        posts?.let {
            CardsHighlightsPager(
                modifier = Modifier.constrainAs(carousel) {
                    top.linkTo(coverMedia.bottom)
                },
                posts = posts,
                tenantColor = tenantColor,
                eventLog = eventLog,
                onHighlightClick = onHighlightClick
            )
        }
    }
}

/**
 * textColor defaults from imageUrl: null or "" gives black on the bare card, and any other value
 * gives white to sit over the image and its dark gradient.
 */
@Composable
private fun CoverMedia(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    videoId: String?,
    title: String?,
    textColor: Color = if (imageUrl.isNullOrEmpty()) Color.Black else Color.White,
    posts: List<PostAndAds>? = null,
    loadAd: ((adUnitId: String, layoutId: String, adParams: HashMap<String, String>, onAdFailedToLoad: (LoadAdError) -> Unit, onAdLoaded: (View) -> Unit ) -> Unit)? = null,
    adsEntity: BannerData? = null,
    liveNow: Boolean = false,
    onShareClick: () -> Unit = {},
    onPlayClick: () -> Unit = {}
) {
    // Starts true and is remembered for this composition. Only AdvertiseView's loading callback
    // changes it, and ShimmerAds reads it.
    var shimmerLoading by remember {mutableStateOf(true)}
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The 50dp minimum keeps space for the ad slot even before an ad has loaded or when
        // nothing is drawn.
        Box(modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp)){
            // ShimmerAds hands the content lambda an ad value, which goes to AdvertiseView as
            // loadBanner. Without adsEntity the lambda draws nothing.
            ShimmerAds(shimmerLoading = shimmerLoading, loadAd = loadAd) { ad ->
                adsEntity?.let {
                    AdvertiseView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        loadBanner = ad,
                        data = adsEntity,
                        loading = { shimmerLoading = it }
                    )
                }
            }
        }

        // Share
        ButtonSpace(
            height = 40.dp,
            icon = R.drawable.ic_share_24,
            onClickListener = { onShareClick() },
            horizontalArrangement = Arrangement.End
        )

        // The play row exists only for a non-null imageUrl, and an empty string still counts. With
        // imageUrl "1" and no videoId, the row takes its 64dp but shows no button, so the title
        // keeps the same position.
        imageUrl?.let {
            // Play
            ButtonSpace(
                height = 64.dp,
                icon = R.drawable.ic_play_arrow_24,
                onClickListener = { onPlayClick() },
                showButton = !videoId.isNullOrEmpty()
            )
        }

        // Text
        Row(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            // A null title is drawn as an empty string, so the row and its live flag still render.
            TitleWithTags(
                title = title ?: "",
                liveNow = liveNow,
                color = textColor
            )
        }

        posts?.let {
            // An empty list shows no heading, but the pager from CoverComponent still renders.
            if(posts.isNotEmpty()) {
                // Subtitle Highlights
                Row(modifier = Modifier
                    .fillMaxWidth()){
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.last_highlights),
                        style = liveEventsTypography.subTitleMedium.copy(color = textColor, letterSpacing = 0.1.sp)
                    )
                }
            }
        }
    }
}

@Composable
private fun BackgroundCard(
    modifier: Modifier = Modifier,
    imageUrl: String? = null
) {
    // The card's bottom-rounded shape clips both the image and the gradient.
    Card(
        modifier = modifier,
        shape = liveEventsShapes.bottomRounded
    ) {
        // Without an image URL the card stays empty and shows only its shape and surface.
        imageUrl?.let {
            AsyncImage(
                model = imageUrl,
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The three evenly spaced stops keep the top half clear and fade to theme_extra_dark
            // at the bottom, behind the white title and heading.
            Box(modifier = modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color.Transparent,
                            theme_extra_dark
                        )
                    )
                )
            )
        }
    }
}

@Composable
private fun ButtonSpace(
    modifier: Modifier = Modifier,
    height: Dp,
    icon: Int,
    showButton: Boolean = true,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    onClickListener: () -> Unit = {}
) {
    // The row takes the full height even when the button is hidden, so hiding it never shifts the
    // content below.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        // showButton controls only CircleButton; the row around it is always laid out.
        if (showButton)
        // The circle's size equals the row height, so the 40dp and 64dp rows give 40dp and 64dp
        // buttons.
        CircleButton(
            size = height,
            icon = icon,
            onClickListener = onClickListener
        )
    }
}

@Preview
@Composable
fun CoverComponentPreview1() {
    // Previews a cover with no image, which gives black text, no play row, no pager and no
    // heading.
    CoverComponent(title = stringResource(id = R.string.lorem_ipsum), tenantColor = Color.Green)
}

@Preview
@Composable
fun CoverComponentPreview2() {
    // imageUrl "1" with no videoId renders the play row empty and sets white text.
    CoverComponent(title = stringResource(id = R.string.lorem_ipsum), imageUrl = "1", tenantColor = Color.Green)
}

@Preview
@Composable
fun CoverComponentPreview3() {
    // Adding videoId "1" makes the play button visible.
    CoverComponent(title = stringResource(id = R.string.lorem_ipsum), videoId = "1", imageUrl = "1", tenantColor = Color.Green)
}

@Preview
@Composable
fun CoverComponentPreview01(
    @PreviewParameter(PostTypeSamplePreview::class) post: Post
) {
    // Three posts show the heading and the pager with black text, because no image is set.
    CoverComponent(posts = listOf(post, post, post), title = stringResource(id = R.string.lorem_ipsum), tenantColor = Color.Green)
}

@Preview
@Composable
fun CoverComponentPreview02(
    @PreviewParameter(PostTypeSamplePreview::class) post: Post
) {
    // Posts with an image but no video render the empty play row above the title.
    CoverComponent(posts = listOf(post, post, post), title = stringResource(id = R.string.lorem_ipsum), imageUrl = "1", tenantColor = Color.Green)
}

@Preview
@Composable
fun CoverComponentPreview03(
    @PreviewParameter(PostTypeSamplePreview::class) post: Post
) {
    // All inputs are set, so share, play, the heading and the pager all appear over the image.
    CoverComponent(posts = listOf(post, post, post), title = stringResource(id = R.string.lorem_ipsum), videoId = "1", imageUrl = "1", tenantColor = Color.Green)
}
