/*
 * Shows a modal dialog with an optional progress spinner above a title, and only while visible is
 * true. The public composable handles visibility and dismissal and wraps the private content in a
 * Surface with 4dp rounded corners. The content decides whether the spinner appears and colours it
 * from PollSDK.tenantColor, falling back to a fixed hex value. A preview renders the content alone
 * with the spinner on.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.selvoro.poll.R
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.extension.fromHex

@Composable
fun CustomDialogComposable(
    visible: Boolean = false,
    title: String,
    showLoading: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    // When visible is false nothing is composed, so the caller hides the dialog by clearing the
    // flag; onDismiss only reports a back press or an outside tap and does not close the dialog
    // itself.
    if (visible) {
        Dialog(
            onDismissRequest = { onDismiss() },
        ) {
            Surface(shape = RoundedCornerShape(4.dp)) {
                LoadingDialogContent(showLoading, title)
            }
        }
    }
}

@Composable
private fun LoadingDialogContent(
    showLoading: Boolean,
    title: String,
    ) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spacer and title below are drawn either way, so with showLoading false the title
        // sits under 16dp of empty space.
        if (showLoading) {
            // Default colour is used when no tenant colour is configured
            val color = Color.fromHex(PollSDK.tenantColor ?: "#032E7F")
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = color,
                strokeWidth = 3.dp
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = title, style = MaterialTheme.typography.body1)
    }
}

@Preview
@Composable
private fun LoadingDialogContentPreview() {
    // Uses the app's string resource, so the preview shows the real loading text with the spinner
    // on.
    LoadingDialogContent(true, title = stringResource(id = R.string.loading_dialog_text))
}
