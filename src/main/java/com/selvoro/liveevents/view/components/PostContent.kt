/*
 * Renders a post body as a vertical Compose column, with an optional caller header on top.
 * PostContent walks the body's blocks in order and picks a renderer from each block's type string:
 * list, quote and header blocks go to PostText, atomic blocks go to SettingAtomicBlock, and
 * everything else becomes a paragraph. SettingAtomicBlock branches on the runtime class of the
 * block's data to draw a photo, a video thumbnail with a play button, a poll button or an embedded
 * web page. Photos and videos share the two ImageOrThumb overloads. Link, play and poll clicks go
 * back to the caller through the callbacks passed down.
 */
package com.selvoro.liveevents.view.components

import android.content.Context
import android.content.res.Configuration
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.selvoro.liveevents.R
import com.selvoro.liveevents.model.BlockType
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.samplepreview.PostTypeSamplePreview
import com.selvoro.liveevents.view.components.buttons.CircleButton
import com.selvoro.liveevents.view.components.theme.liveEventsShapes
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.titleandtext.ArticleTitleText
import com.selvoro.liveevents.view.components.titleandtext.FormattedText
import com.selvoro.liveevents.view.components.titleandtext.ImageDescription
import com.selvoro.liveevents.view.components.titleandtext.PostText
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.BlockEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEmbedSocial
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataPhoto
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataPoll
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataVideo

@Composable
fun PostContent(
    modifier: Modifier = Modifier,
    isPost: Boolean,
    postEntity: Post?,
    tenantColor: Color,
    onLinkClick: (String) -> Unit,
    onPlayClick: (Long) -> Unit = {},
    onPollClick: (String) -> Unit = {},
    topContent: @Composable ColumnScope.() -> Unit = {},
) {
    // The 12dp spacing applies between every child, including the header from topContent and the
    // title.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // topContent is drawn even when postEntity is null, so a null post renders only the
        // header.
        topContent()
        postEntity?.let {
            run {
                // An empty title draws no title, which also removes the spacing slot it would
                // take.
                if (postEntity.title.isNotEmpty()) {
                    ArticleTitleText(Modifier, postEntity.title)
                }

                // Running number for list items, advanced by each PostText that uses it
                var number = 1
                // The counter above is a plain local rather than remembered state, so it restarts
                // at 1 whenever this block recomposes. Nothing here resets it between blocks, so
                // it counts across the whole body.
                postEntity.body.blocks.forEach {
                    // Only the four list, quote and header types and Atomic are matched by name.
                    // Every other type falls through to the paragraph branch.
                    when (BlockType[it.type]){
                        BlockType.BlockQuote,
                        BlockType.HeaderTwo,
                        BlockType.UnorderedListItem,
                        BlockType.OrderedListItem ->{
                            // Text blocks with null or empty text produce nothing, so they leave
                            // no blank gap.
                            if(!it.text.isNullOrEmpty()) {
                                PostText(Modifier, it, tenantColor, number, { number++ }, onLinkClick)
                            }
                        }
                        // Atomic blocks skip the text check because their content lives in
                        // block.data rather than block.text.
                        BlockType.Atomic -> SettingAtomicBlock(it, isPost, tenantColor, onPlayClick, onLinkClick, onPollClick)
                        else -> {
                            if (!it.text.isNullOrEmpty()) {
                                FormattedText(
                                    modifier = Modifier.padding(horizontal = 24.dp),
                                    block = it,
                                    tenantColor = tenantColor,
                                    textStyle = liveEventsTypography.paragraphMedium,
                                    onLinkClick = onLinkClick,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}



/**
 * Dispatches on the runtime class of block.data. Its defaults are used only when it is called
 * without arguments; PostContent passes every value explicitly.
 */
@Composable
private fun SettingAtomicBlock(
    block: BlockEntity,
    isPost: Boolean = false,
    tenantColor: Color = Color.LightGray,
    onPlayClick: (Long) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onPollClick: (String) -> Unit = {},
){
    when(val data = block.data) {
        is BlockDataPhoto -> {
            // A photo with no large-size URL returns before drawing anything, so that block is
            // silently dropped.
            val image = data.file.sizes?.l?.url ?: return
            ImageOrThumb(isPost, image, data.caption, false, data.rightsHolder)
        }
        is BlockDataVideo -> {
            // The play button is passed as the overlay slot and is centered over the thumbnail. A
            // tap reports the video's identifier, not its URL.
            ImageOrThumb(isPost, data.thumbUrl, data.caption, isVideo = true) {
                CircleButton(64.dp, R.drawable.ic_play_arrow_24, onClickListener = {
                    onPlayClick(data.identifier)
                })
            }
        }
        is BlockDataPoll -> {
            // The button has an empty content lambda, so it shows as a tenant-colored bar with no
            // label.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                onClick = {
                    data.pollUrl?.let(onPollClick)
                },
                shape = liveEventsShapes.smallAllCornerRounded,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = tenantColor,
                    contentColor = Color.White
                )
            ) {}
        }
        is BlockDataEmbedSocial -> {
            // An embed with a null URL renders nothing.
            data.url?.let { url ->

                val factory = remember(url) {  { context: Context ->
                    WebView(context).apply {
                        // DOM storage and JavaScript are enabled, and a WebChromeClient is
                        // attached, so embedded social widgets can run their scripts.
                        settings.domStorageEnabled = true
                        settings.javaScriptEnabled = true
                        webChromeClient = WebChromeClient()
                        loadUrl(url)
                    }
                } }
                AndroidView(
                    factory = factory,
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .border(BorderStroke(2.dp, color = androidx.compose.ui.graphics.Color.Blue), liveEventsShapes.mediumAllCornerRounded)
                )
            }
        }else -> {
            // Any other data type falls back to its text, shown in a smaller paragraph style with
            // tighter letter spacing and a fixed 24sp line height.
            if(!block.text.isNullOrEmpty()) {
                FormattedText(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    block = block,
                    tenantColor = tenantColor,
                    textStyle = liveEventsTypography.paragraphSmall.copy(
                        letterSpacing = (-0.1).sp,
                        lineHeight = 24.sp
                    ),
                    onLinkClick = onLinkClick,
                )
            }
        }
    }
}

/**
 * In post mode, wraps the shared image layout in a flat card with rounded corners and 24dp
 * horizontal padding. Otherwise it draws the layout edge to edge.
 */
@Composable
internal fun ImageOrThumb(
    isPost: Boolean,
    imageUrl: String?,
    caption: String?,
    isVideo: Boolean = false,
    rightsHolder: String? = null,
    button: @Composable () -> Unit = {}
) {
    if (isPost) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 24.dp, vertical = 12.dp),
            shape = liveEventsShapes.smallAllCornerRounded,
            elevation = 0.dp
        ) {
            ImageOrThumb(imageUrl, caption, isVideo, rightsHolder, button)
        }
    } else {
        ImageOrThumb(imageUrl, caption, isVideo, rightsHolder, button)
    }
}

/**
 * Stacks a full-width image, with the overlay slot centered on it, above a dark gray caption strip
 * built from caption, rightsHolder and isVideo.
 */
@Composable
fun ImageOrThumb(
    imageUrl: String?,
    caption: String?,
    isVideo: Boolean = false,
    rightsHolder: String? = null,
    button: @Composable () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(unbounded = true), contentAlignment = Alignment.Center
        ) {
            // FillWidth scales the image to the column width while keeping its aspect ratio, so
            // the height follows the image. A null or empty URL shows no image.
            AsyncImage(
                model = imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // The overlay is placed after the image in the Box, so it draws on top of it.
            button()
        }

        ImageDescription(
            Modifier
                .background(Color.DarkGray)
                .fillMaxWidth(), caption, rightsHolder, isVideo)
    }
}


@Preview
@Composable
fun ImageOrThumbPreview() {
    // Uses an empty image URL, so only the caption strip has visible content.
    ImageOrThumb("", "ASKOAKOPSk", rightsHolder = "pakopsaoksa")
}




/**
 * Previews the post in night mode on a full system frame with a dark background.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showSystemUi = true,
    backgroundColor = 0xFF07072A
)
@Composable
fun PostContentPreview(
    @PreviewParameter(PostTypeSamplePreview::class, 1) post : Post
) {
    // The trailing empty lambda is the topContent slot, so no header is drawn above the post.
    PostContent(isPost = true, postEntity = post, onLinkClick = {}, tenantColor = Color.Magenta) {

    }
}
