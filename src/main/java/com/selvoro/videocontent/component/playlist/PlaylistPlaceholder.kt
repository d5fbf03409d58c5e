package com.selvoro.videocontent.component.playlist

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun VideoPlaylistItemPlaceholder() {
    // The 80dp height caps the Row and everything inside it, so the thumbnail and text column both
    // stretch to it through fillMaxHeight.
    Box(
        modifier = Modifier
            .height(80.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The thumbnail sits first and takes its width from the height: 80dp tall at 16:9 gives
        // about 142dp wide, and the text column gets what is left.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {
                Box(
                    modifier = Modifier
                        .aspectRatio(16f / 9f)
                        .fillMaxHeight()
                        .placeholder(
                            visible = true,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                )
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(start = 12.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Four 14dp bars fill 56dp of the 80dp column, so SpaceBetween leaves 24dp
                    // split into three 8dp gaps.
                    repeat(3) {
                        Text(
                            text = "loading",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(14.dp)
                                .placeholder(
                                    visible = true,
                                    highlight = PlaceholderHighlight.shimmer(),
                                ),
                        )
                    }
                    // This bar has no fillMaxWidth, so it is only as wide as its "loading" text
                    // and shows as a shorter last line.
                    Text(
                        text = "loading",
                        modifier = Modifier
                            .height(14.dp)
                            .placeholder(
                                visible = true,
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                    )
                }
            },
        )
    }
}

/**
 * Renders the placeholder alone in the tooling preview.
 */
@Preview
@Composable
fun Preview() {
    VideoPlaylistItemPlaceholder()
}
