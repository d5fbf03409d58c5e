/*
 * Renders a poll's closed state as a vertical stack: a small warning icon beside the poll_ended
 * string, then the caller's title in large bold type, then the poll_ended_description string. Both
 * secondary texts share the same grey hex color, size, weight and font. The title sets no color,
 * so it takes the surrounding content color. The preview wraps the composable in a Surface with a
 * sample title.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoro.poll.R
import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.util.openSans

/**
 * The modifier applies only to the outer Column; the children use fixed sizes and their own fresh
 * modifiers.
 */
@Composable
internal fun VoteEndedComposable(
    modifier: Modifier = Modifier,
    title: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // contentDescription is null, so accessibility services skip the icon and the text
            // beside it carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.ic_warning_circle),
                contentDescription = null,
                modifier = Modifier.size(13.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(id = R.string.poll_ended),
                color = Color.fromHex("#555555"),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                fontFamily = openSans
            )
        }
        // Equal 8.dp spacers separate the three blocks vertically.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = title,
            fontSize = 32.sp,
            fontWeight = FontWeight.W700,
            fontFamily = openSans
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.poll_ended_description),
            color = Color.fromHex("#555555"),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontFamily = openSans
        )
    }
}

@Preview(showBackground = false)
@Composable
internal fun VoteEndedComposablePreview() {
    // The Surface supplies the content color that the uncolored title text inherits in the
    // preview.
    Surface(content = {
        VoteEndedComposable(title = "Enquete")
    })
}
