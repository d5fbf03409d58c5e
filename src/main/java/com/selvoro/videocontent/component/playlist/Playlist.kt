/*
 * Compose UI for a video playlist: one row per video with thumbnail, title, relative date and
 * duration, plus a section header and two previews. VideoPlaylistItem builds the row from
 * Thumbnail, Title, Date and Duration, and Thumbnail stacks ThumbnailImage, ThumbnailGradientMask
 * and, while playing, an "Assistindo" label. The isPlaying flag does three jobs together: it
 * disables the click, shows that label and hides the duration badge. Nullable fields of
 * VideoContentDomain become empty strings before they reach the children. Everything here keeps no
 * state and is redrawn from its parameters, except that Duration reads the tint colour from
 * VideoContentSDK.tenant at composition time.
 */
package com.selvoro.videocontent.component.playlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.selvoro.videocontent.R
import com.selvoro.videocontent.core.di.VideoContentSDK
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.theme.NativeColor
import com.selvoro.videocontent.theme.NativeTheme
import com.selvoro.videocontent.theme.OpenSansFontFamily

/**
 * Every row is a fixed 80dp tall, and the caller decides which item counts as playing. The playing
 * row takes no clicks, so tapping the current video does nothing.
 */
@Composable
fun VideoPlaylistItem(
    videoItem: VideoContentDomain,
    isPlaying: Boolean,
    onClick: () -> Unit
) {
    // clip comes before clickable, so the press ripple is cut to the small shape as well as the
    // content.
    BoxWithConstraints(
        modifier = Modifier
            .height(80.dp)
            .clip(MaterialTheme.shapes.small)
            .clickable(enabled = isPlaying.not(), onClick = onClick)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Thumbnail(videoItem.thumbnailUrl.orEmpty(), isPlaying)
            // fillMaxHeight together with SpaceBetween pins the title to the top of the 80dp row
            // and the date to its bottom, whatever the title's line count.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 12.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Title(videoItem.title.orEmpty())
                Date(videoItem.timeAgo)
            }
            // This column stays in the row even while playing, and its 8dp padding still takes
            // space when it is empty.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // While playing, the duration is hidden because the thumbnail shows the watching
                // label in its place.
                if (isPlaying.not()) {
                    Duration(videoItem.duration.orEmpty())
                }
            }
        }
    }
}

@Composable
fun Thumbnail(url: String, isPlaying: Boolean) {
    // Intrinsic minimum width and height make the box match the image, so the gradient's
    // fillMaxSize covers only the thumbnail and not the whole row. Children are drawn in order:
    // image, then mask, then label on top.
    Box(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Min),
        contentAlignment = Alignment.TopStart
    ) {
        ThumbnailImage(url)
        ThumbnailGradientMask()
        if (isPlaying) {
            Text(
                text = "Assistindo",
                modifier = Modifier.align(Alignment.Center),
                style = watchingLabelStyle()
            )
        }
    }
}

@Composable
fun ThumbnailImage(url: String) {
    // The placeholder drawable shows until the remote image loads.
    val communityPainter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(url)
            .placeholder(R.drawable.default_poster)
            .build()
    )
    // The image is decorative, so it has no content description. The 16:9 ratio sets the width
    // from the available height: 80dp of height gives about 142dp of width.
    Image(
        painter = communityPainter,
        contentDescription = null,
        modifier = Modifier
            .aspectRatio(16f / 9f)
            .clip(MaterialTheme.shapes.small)
            .background(NativeColor.LightGrey2)
    )

}

@Composable
fun ThumbnailGradientMask() {
    // A fade from transparent at the top to translucent black at the bottom darkens the lower part
    // of the thumbnail, which gives the overlaid label contrast.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape = MaterialTheme.shapes.small)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color(0xB2000000)
                    )
                )
            )
    )
}

@Composable
fun Title(titleText: String) {
    // A small negative letter spacing tightens the semibold title.
    val style = TextStyle(
        color = NativeTheme.colors.onBackground,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = OpenSansFontFamily,
        letterSpacing = (-0.02f).sp
    )
    Text(
        text = titleText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = style
    )
}

@Composable
fun Date(dateText: String?) {
    // Date makes its own family from the single regular font instead of using OpenSansFontFamily.
    val family = FontFamily(Font(R.font.core_codex_opensans_regular))
    val style = TextStyle(
        color = NativeTheme.colors.onBackground,
        fontSize = 12.sp,
        fontFamily = family
    )
    // A null date gives an empty line, and the 0.6 alpha dims the date against the title.
    Text(
        text = dateText.orEmpty(),
        modifier = Modifier
            .padding(top = 2.dp)
            .alpha(0.6f),
        style = style
    )
}

@Composable
fun Duration(durationText: String) {
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .background(Color.White, CircleShape)
                .size(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // The empty description plus invisibleToUser hides the icon from accessibility
            // services. It fills 80% of the 24dp circle, about 19dp. parseColor throws
            // IllegalArgumentException if the tenant's hexColor is not a colour string it can
            // parse.
            Image(
                painterResource(R.drawable.ic_baseline_play_arrow_24),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight(fraction = .8f)
                    .semantics { invisibleToUser() },
                colorFilter = ColorFilter.tint(Color(android.graphics.Color.parseColor(VideoContentSDK.tenant.hexColor)))
            )
        }

        Text(
            text = durationText,
            modifier = Modifier.padding(start = 8.dp),
            style = durationStyle()
        )
    }
}

@Composable
fun VideoPlaylistHeader() {
    // The background comes before the padding, so it also fills the 16dp vertical padding.
    Row(
        modifier = Modifier
            .background(NativeTheme.colors.background)
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_baseline_playlist_play_24),
            contentDescription = "Lista de vídeos"
        )

        Text(
            text = "Próximos vídeos",
            color = NativeTheme.colors.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = OpenSansFontFamily,
            letterSpacing = (-0.02).sp,
            lineHeight = 20.sp
        )
    }
}

@Preview
@Composable
fun PreviewVideoPlayList() {
    // The overlong title tests the three-line ellipsis. With isPlaying set to false, the duration
    // badge shows and the click is on.
    VideoPlaylistItem(
        VideoContentDomain(
            id = "1234",
            tenant = "tenant",
            url = "www.url.com",
            thumbnailUrl = "https://thumbnails.example/427x240/video/9414322",
            title = "Gal Costa recicla 'Baby' com Rubel em gravação ao vivo para osdfsd sdf sdf sdf sfdfsd fsdfsdf fsdfs",
            description = "description",
            timeAgo = "Ontem",
            createdAt = "",
            duration = "6 min",
            productColor = "",
            tags = listOf(""),
            exhibitedAt = ""
        ),
        isPlaying = false,
        {}
    )
}

@Preview
@Composable
fun PreviewPlaylistHeader() {
    // This preview shows the header alone, outside any list.
    VideoPlaylistHeader()
}
