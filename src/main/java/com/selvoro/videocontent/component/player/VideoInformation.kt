/*
 * Renders a video's metadata block (creation date, title with a description toggle, and the
 * description) and a shimmering skeleton of it for loading. VideoInformation reads every value
 * from a nullable domain object, so a null domain shows an empty title and hides the date and
 * description. The expand state is local to the composable. Each tap on the toggle also reports a
 * click event with a URL taken from the view model.
 */
package com.selvoro.videocontent.component.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoro.videocontent.R
import com.selvoro.videocontent.VideoContentViewModel
import com.selvoro.videocontent.component.playlist.titleStyle
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.theme.NativeTheme
import com.selvoro.videocontent.util.sendClickEventShowDescription
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun VideoInformation(viewModel: VideoContentViewModel, domain: VideoContentDomain?) {
    // Starts true, so the description is expanded on first display; the value is remembered only
    // while this composable stays in the composition.
    var showDescription by remember {
        mutableStateOf(true)
    }
    val description = domain?.description
    // isNullOrBlank means whitespace-only text counts as no description, which hides both the
    // toggle button and the text below.
    val hasDescription = !description.isNullOrBlank()
    val title = domain?.title
    val createdAt = domain?.createdAt
    Column(
        modifier = Modifier.padding(bottom = 4.dp)
    ) {
        // The date string is shown exactly as provided; a null domain or an empty string skips
        // this line entirely.
        if (!createdAt.isNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .alpha(0.6f)
                    .padding(top = 16.dp),
                text = createdAt,
                fontSize = 14.sp,
                color = NativeTheme.colors.onBackground
            )
        }
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the title all remaining width, keeping the toggle icon pinned at
            // the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = title ?: "",
                color = NativeTheme.colors.onBackground,
                style = titleStyle()
            )
            if (hasDescription) {
                // The state is flipped before the event is sent, but the event carries only the
                // URL and title, not whether the description is now open or closed.
                IconButton(onClick = {
                    showDescription = !showDescription
                    // Prefer the main URL when set, otherwise fall back to the current video's URL
                    val url = viewModel.mainUrl.takeIf { it.isNotBlank() }
                        ?: viewModel.currentVideo?.url
                    sendClickEventShowDescription(url, domain?.title ?: "")
                }) {
                    // Shows a down arrow while the description is expanded and an up arrow while
                    // it is collapsed.
                    Image(
                        painter = painterResource(
                            id =
                            if (showDescription)
                                R.drawable.baseline_keyboard_arrow_down_24
                            else
                                R.drawable.baseline_keyboard_arrow_up_24
                        ), contentDescription = "Abrir descrição do vídeo"
                    )
                }
            }

        }

        // hasDescription is checked again because showDescription starts true even when there is
        // nothing to show.
        if (hasDescription && showDescription) {
            Text(
                text = description ?: "",
                fontSize = 14.sp,
                modifier = Modifier
                    .alpha(0.6f),
                color = NativeTheme.colors.onBackground
            )
        }

    }

}

/**
 * Skeleton with no inputs: one 200dp-wide block above three full-width blocks. Placeholder text
 * only gives each block a text line's height, since the shimmer covers it.
 */
@Composable
fun VideoInformationPlaceHolder() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        Text(
            text = "data",
            modifier = Modifier
                .width(200.dp)
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer()
                )
        )

        // Each of the three blocks sits 12dp below the previous one.
        repeat(3) {
            Text(
                text = "data",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .placeholder(
                        visible = true,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
        }
    }
}
