/*
 * Renders a post as a highlight card inside a fixed-height, white, rounded row. CardHighlight
 * wraps SetCardHighlightPostType in CardBackground, and that function uses the post's first type
 * to pick a layout. Social embeds, videos and polls get a square image with a circular icon button
 * over it. Photos get a plain image, and posts with no types get text only. Both image layouts end
 * in CardText, which stacks a two-line title above KnowMoreLayout; that label depends on the type
 * string and its elapsed-time text refreshes on a five-second loop.
 */
package com.selvoro.liveevents.view.components.highlightcomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvoro.liveevents.R
import com.selvoro.liveevents.extension.getUpdatedAgoPeriod
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.model.PostType
import com.selvoro.liveevents.model.SocialMediaType
import com.selvoro.liveevents.view.components.buttons.CircleButton
import com.selvoro.liveevents.view.components.theme.liveEventsShapes
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEmbedSocial
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataPhoto
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataVideo
import kotlinx.coroutines.delay

/**
 * The modifier only reaches the outer background row, and the click callback is passed on
 * unchanged to the type-specific layout.
 */
@Composable
fun CardHighlight(
    modifier: Modifier = Modifier,
    post: Post,
    color: Color, onHighlightClick: (Post) -> Unit
) {
    CardBackground(modifier = modifier) {
        SetCardHighlightPostType(
            post = post,
            color = color,
            onHighlightClick = onHighlightClick
        )
    }
}

@Composable
fun SetCardHighlightPostType(
    post: Post,
    color: Color,
    onHighlightClick: (Post) -> Unit
) {
    // Only the first entry of postTypes picks the layout. The when is the lambda's last
    // expression, so a null result falls through to the text-only card below. That happens when
    // the list is empty or when a social embed has no media; a branch that draws something returns
    // non-null Unit and skips the fallback.
    post.postTypes.firstOrNull()?.run {
        when (PostType.get(this)) {
            PostType.EmbedSocial -> {
                // The body is expected to hold a BlockDataEmbedSocial block: if firstOrNull finds
                // none, the null reaches the non-null cast and throws.
                val embed =
                    (post.body.blocks.firstOrNull { it.data is BlockDataEmbedSocial }?.data as BlockDataEmbedSocial)
                // The embed's media string, not the post type, is passed as type, so setIcon can
                // match it against the social network values. The url is null, so only the
                // placeholder color shows behind the icon.
                embed.media?.let {
                    CardTextWithImageAndIcon(
                        text = post.title,
                        type = it,
                        url = null,
                        color = color,
                        duration = post.created,
                        onHighlightClick = {
                            onHighlightClick(post)
                        })
                }
            }

            // Like the embed branch, this relies on a BlockDataVideo block being present for the
            // cast; the thumbnail becomes the image under the icon.
            PostType.Video -> {
                val video = post.body.blocks.firstOrNull { it.data is BlockDataVideo }?.data
                        as BlockDataVideo
                CardTextWithImageAndIcon(
                    text = post.title,
                    type = post.postTypes.first(),
                    url = video.thumbUrl,
                    color = color,
                    duration = post.created,
                    onHighlightClick = {
                        onHighlightClick(post)
                    })
            }

            // Photos take the layout without an icon button, so onHighlightClick is never wired
            // for them. The url walks sizes and s null-safely, so a missing size just gives
            // AsyncImage a null model.
            PostType.Photo -> {
                val image = post.body.blocks.firstOrNull { it.data is BlockDataPhoto }?.data
                        as BlockDataPhoto
                CardTextWithImage(
                    text = post.title,
                    type = post.postTypes.first(),
                    url = image.file.sizes?.s?.url,
                    color = color,
                    duration = post.created
                )
            }

            // Polls have no image; the type string equals PostType.Poll.value, so setIcon returns
            // the poll icon and the label reads vote_now.
            PostType.Poll -> {
                CardTextWithImageAndIcon(
                    text = post.title,
                    type = post.postTypes.first(),
                    url = null,
                    color = color,
                    duration = post.created,
                    onHighlightClick = {
                        onHighlightClick(post)
                    })
            }

            else -> {}
        }
    } ?: run {
        // Horizontal padding of 12dp stands in for the start inset that the image column would
        // otherwise provide.
        CardText(
            text = post.title,
            type = "",
            color = color,
            duration = post.created,
            modifier = Modifier.padding(horizontal = 12.dp)
        )
    }
}

@Composable
fun CardBackground(
    modifier: Modifier = Modifier,
    component: @Composable () -> Unit
) {
    // The clip comes before background, so the white fill is drawn inside the rounded shape. Every
    // card is 112dp tall whatever its content.
    Row(
        modifier
            .clip(shape = liveEventsShapes.mediumAllCornerRounded)
            .height(112.dp)
            .background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        component()
    }
}

@Composable
private fun KnowMoreLayout(
    modifier: Modifier = Modifier,
    type: String,
    duration: String? = null,
    color: Color = Color.Black
) {
    // Keyed on duration, so a new timestamp recomputes the label at once; a null duration shows an
    // empty string.
    var durationPeriod by remember(duration) {
        mutableStateOf(
            duration?.getUpdatedAgoPeriod() ?: ""
        )
    }
    // Refresh the elapsed-time label every five seconds
    LaunchedEffect(key1 = duration) {
        // The first wait skips recomputing the value remember just produced. The loop never ends
        // on its own; it stops only when the effect is cancelled, either on leaving composition or
        // when duration changes and a new loop starts.
        delay(5000)
        while (true) {
            durationPeriod = duration?.getUpdatedAgoPeriod() ?: ""
            delay(5000)
        }
    }
    Row(
        modifier
            .padding(start = 8.dp, top = 2.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // PostType.get resolves the raw type string; any result other than Poll or Video,
        // including EmbedSocial and Photo, shows know_more.
        Text(
            text = when (PostType.get(type)) {
                PostType.Poll -> {
                    stringResource(id = R.string.vote_now)
                }

                PostType.Video -> {
                    stringResource(id = R.string.watch_now)
                }

                else -> {
                    stringResource(id = R.string.know_more)
                }
            },
            color = color,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
                lineHeight = 16.sp
            )
        )
        // The separator is always drawn, so with a null duration the row ends in a dot with no
        // time after it.
        Text(
            text = "•",
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Color(0xFFCCCCCC),
            fontSize = 14.sp,
        )
        Text(
            text = durationPeriod,
            color = Color(0xFF616161),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
                lineHeight = 16.sp
            )
        )
    }
}

/**
 * The color parameter tints only the call-to-action label; the title is always black. Filling the
 * parent's height with SpaceBetween pins the title to the top and the label row to the bottom.
 */
@Composable
fun CardText(
    modifier: Modifier = Modifier,
    duration: String? = null,
    text: String,
    type: String,
    color: Color = Color.LightGray
) {
    Column(
        modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // The two padding calls add up to 8dp at the start and end, 8dp on top and 2dp below;
        // titles longer than two lines end in an ellipsis.
        Text(
            text = text,
            modifier = Modifier
                .padding(top = 8.dp, bottom = 2.dp)
                .padding(horizontal = 8.dp),
            style = TextStyle(
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.core_codex_opensans_regular)),
                lineHeight = 20.sp
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        KnowMoreLayout(modifier = Modifier, type = type, duration = duration, color = color)
    }
}

@Composable
fun CardTextWithImageAndIcon(
    modifier: Modifier = Modifier,
    color: Color = Color.LightGray,
    duration: String? = null,
    url: String?,
    text: String,
    type: String,
    onHighlightClick: () -> Unit
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Inside CardBackground the row height is 112dp, so after 12dp of vertical padding the
        // square image is 88 by 88dp.
        Box(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The background is applied before clip with the same shape, so the color fills the
            // rounded square while the url is null or still loading.
            AsyncImage(
                model = url,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .background(color, shape = liveEventsShapes.mediumAllCornerRounded)
                    .clip(shape = liveEventsShapes.mediumAllCornerRounded)
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
            // This 40dp centered button is the only thing on the card that calls onHighlightClick.
            CircleButton(
                icon = setIcon(type = type),
                modifier = Modifier.align(Alignment.Center),
                size = 40.dp
            ) {
                onHighlightClick()
            }
        }
        CardText(text = text, type = type, color = color, duration = duration, modifier = Modifier.padding(horizontal = 4.dp))
    }
}

@Composable
fun CardTextWithImage(
    modifier: Modifier = Modifier,
    color: Color = Color.LightGray,
    duration: String? = null,
    url: String?,
    text: String,
    type: String
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // aspectRatio is applied before padding, so the 0.9 ratio covers the padded box. In a
        // 112dp row that box is 100.8 by 112dp, leaving an image of 88.8 by 88dp.
        AsyncImage(
            model = url,
            contentDescription = "",
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(0.9f)
                .padding(vertical = 12.dp)
                .padding(start = 12.dp)
                .clip(shape = liveEventsShapes.mediumAllCornerRounded),
            contentScale = ContentScale.Crop
        )
        CardText(text = text, duration = duration, type = type, color = color, modifier = Modifier.padding(horizontal = 4.dp))
    }
}

@Composable
private fun setIcon(type: String): Int = when (type) {
    SocialMediaType.FaceBook.type -> R.drawable.icn_facebook
    SocialMediaType.Instagram.type -> R.drawable.icn_instagram
    SocialMediaType.Linkedin.type -> R.drawable.icn_linkedin
    SocialMediaType.TikTok.type -> R.drawable.icn_tiktok
    SocialMediaType.Twitter.type -> R.drawable.icn_twitter
    PostType.Poll.value -> R.drawable.ic_poll_24
    else -> {
        R.drawable.ic_play_arrow_24
    }
}

@Preview
@Composable
fun KnowMorePreview() {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // No duration is passed, so each row shows only its label, the dot and an empty time text.
        KnowMoreLayout(type = PostType.EmbedSocial.value)
        KnowMoreLayout(type = PostType.Poll.value)
        KnowMoreLayout(type = PostType.Video.value)
    }
}

@Preview
@Composable
fun CardTextPreview() {
    CardText(text = stringResource(id = R.string.lorem_ipsum), type = "")
}

@Preview
@Composable
fun TextWithImagePreview() {
    CardTextWithImage(
        text = stringResource(id = R.string.lorem_ipsum), type = "",
        url = "", color = Color.Magenta
    )
}

@Preview
@Composable
fun TextWithImageAndIconPreview() {
    CardTextWithImageAndIcon(
        text = stringResource(id = R.string.lorem_ipsum), type = "video",
        url = null,
        onHighlightClick = {}
    )
}

@Preview
@Composable
fun CardBackgroundPreview() {
    val text = stringResource(id = R.string.lorem_ipsum)
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // An empty content lambda shows the bare 112dp rounded white shape with nothing in it.
        CardBackground(modifier = Modifier.padding(12.dp)) { }
        CardBackground(modifier = Modifier.padding(12.dp)) {
            CardText(
                text = text,
                type = "",
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
        CardBackground(modifier = Modifier.padding(12.dp)) {
            CardTextWithImage(
                text = text,
                type = "",
                url = "",
                color = Color.Magenta
            )
        }
        CardBackground(modifier = Modifier.padding(12.dp)) {
            CardTextWithImageAndIcon(
                text = text,
                type = "video",
                url = null,
                onHighlightClick = {}
            )
        }
        CardBackground(modifier = Modifier.padding(12.dp)) {
            // This string is passed through as is, so both the icon and the label come from
            // whatever setIcon and PostType.get return for it.
            CardTextWithImageAndIcon(
                text = text,
                type = "votacao",
                url = null,
                onHighlightClick = {}
            )
        }
    }
}
