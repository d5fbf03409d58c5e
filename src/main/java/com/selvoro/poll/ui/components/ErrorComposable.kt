/*
 * Builds a full-screen Compose error view: a title, a grey subtitle and a retry button, centered
 * inside a Surface. The public composable owns the Surface and a full-size Box, and passes the
 * click handler and an optional hex color down to the private content. The button background comes
 * from that color string, or a fixed hex value when none is given.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoro.poll.R
import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.util.openSans

@Composable
fun ErrorScreenComposable(
    modifier: Modifier = Modifier,
    productColor: String? = null,
    onClick: () -> Unit
) {
    Surface(modifier) {
        // The Box fills the Surface so that Alignment.Center places the content in the middle of
        // the whole screen area rather than at the top.
        Box(modifier = Modifier.fillMaxSize()) {
            ErrorScreenContent(
                onClick = onClick,
                productColor = productColor,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * The caller's modifier carries the centering alignment, and the bottom paddings of 16 dp and 24
 * dp are the only spacing between the three items.
 */
@Composable
private fun ErrorScreenContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    productColor: String?
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Text(
            stringResource(R.string.screen_error_title),
            modifier = Modifier.padding(bottom = 16.dp),
            fontFamily = openSans,
            style = TextStyle(fontSize = 32.sp, fontWeight = FontWeight(700))
        )
        Text(
            stringResource(R.string.screen_error_subtitle),
            modifier = Modifier.padding(bottom = 24.dp),
            fontFamily = openSans,
            style = TextStyle(
                color = Color.fromHex("#616161"),
                fontSize = 16.sp,
                fontWeight = FontWeight(400)
            )
        )
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.fromHex(productColor ?: "#FF6600"),
                contentColor = Color.White
            ),
            content = {
                Text(stringResource(R.string.screen_error_retry), fontFamily = openSans, style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight(400)))
            },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ErrorComposablePreview() {
    // The trailing lambda binds to onClick, so the preview uses a null productColor and shows the
    // fallback button color.
    ErrorScreenComposable {}
}
