/*
 * Renders a poll's header as a column: an optional cropped image, then the title and the subtitle.
 * All colours and the alignment come as strings on PollHeader and are parsed with fromHex. Without
 * colours, the background and border are white and the texts are black. Title and subtitle always
 * share one alignment.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvoro.poll.data.model.PollHeader
import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.util.openSans

/**
 * The poll's header: its image, title and subtitle on the colours and alignment the poll sets.
 */
@Composable
fun HeaderComposable(
    modifier: Modifier = Modifier,
    pollHeader: PollHeader
) {
    // Only the exact lowercase "center" and "right" change the alignment. "Right", null or "left"
    // all give Start. End follows the layout direction, so in a right-to-left locale "right" lands
    // on the left.
    val textAlign = when (pollHeader.textAlignment) {
        "center" -> TextAlign.Center
        "right" -> TextAlign.End
        else -> TextAlign.Start
    }
    // Border and background both default to "#FFFFFF", so a header with neither colour set shows
    // no visible border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.fromHex(pollHeader.backgroundColor ?: "#FFFFFF"))
            .border(BorderStroke(1.dp, Color.fromHex(pollHeader.borderColor ?: "#FFFFFF")))
    ) {
        // A null or empty URL drops the image slot entirely, so the title moves to the top instead
        // of leaving 160dp of blank space.
        if (!pollHeader.image.isNullOrEmpty()) {
            AsyncImage(
                model = pollHeader.image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp),
                contentScale = ContentScale.Crop
            )
        }
        // Only the title has top padding; the subtitle's all-round 16dp padding provides the gap
        // between them and the bottom margin.
        Text(
            text = pollHeader.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp),
            textAlign = textAlign,
            style = TextStyle(
                color = Color.fromHex(pollHeader.titleColor ?: "#000000"),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = openSans
            )
        )
        Text(
            text = pollHeader.subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            textAlign = textAlign,
            style = TextStyle(
                color = Color.fromHex(pollHeader.subtitleColor ?: "#000000"),
                fontSize = 14.sp,
                fontFamily = openSans
            )
        )
    }
}
