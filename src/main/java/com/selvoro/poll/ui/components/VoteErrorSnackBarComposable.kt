/*
 * Shows a vote error code as a short-lived snackbar drawn as a card at the bottom of the screen.
 * The host composable keeps a remembered snackbar state, queues a snackbar each time the error
 * code changes, and renders each one through VoteErrorContent. That content puts the code into a
 * localized message and has a close button tinted by an optional hex color.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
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

@Composable
fun VoteErrorSnackBarComposable(
    modifier: Modifier = Modifier,
    errorCode: String,
    productColor: String? = null
) {
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on errorCode, so the effect reruns only when the code changes; passing the same code
    // again does not queue another snackbar.
    LaunchedEffect(errorCode) {
        // An empty code means there is no error, so nothing is queued.
        if (errorCode.isNotEmpty()) snackbarHostState.showSnackbar(
            message = errorCode,
            duration = SnackbarDuration.Short
        )
    }
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { snackbarData ->
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The card's own BottomCenter alignment overrides the Box's TopStart alignment, so
                // the card is drawn at the bottom of the area the caller's modifier gives.
                Card(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(16.dp),
                    elevation = 10.dp
                ) {
                    // The message read back from snackbarData is the errorCode queued above.
                    // Calling dismiss closes the snackbar and lets the suspended showSnackbar call
                    // return.
                    VoteErrorContent(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 14.dp),
                        errorCode = snackbarData.message,
                        productColor = productColor,
                        onDismiss = { snackbarData.dismiss() }
                    )
                }
            }
        }
    )
}

@Composable
fun VoteErrorContent(
    modifier: Modifier = Modifier,
    errorCode: String,
    productColor: String? = null,
    onDismiss: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // errorCode is passed as a format argument into the localized string resource.
        Text(
            text = stringResource(id = R.string.error_dialog_text, errorCode),
            style = TextStyle(
                color = Color.fromHex("#171717"),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
            )
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // productColor must be a hex string that fromHex accepts; null falls back to the
            // built-in color.
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color.fromHex(productColor ?: "#032E7F")
                )
            ) {
                Icon(Icons.Default.Close, null)
            }
        }
    }
}

@Composable
@Preview(
    showBackground = true,
    widthDp = 400
)
private fun ErrorDialogContentPreview() {
    // Uses the default null productColor and the empty onDismiss, so the button shows its fallback
    // color and does nothing when tapped.
    VoteErrorContent(
        errorCode = "2000"
    )
}
