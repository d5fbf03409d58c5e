/*
 * Shows one piece of text inside a clickable Row that runs the given callback when tapped; by
 * default the tap does nothing. With no size modifier, the tap area wraps the text.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun SeeResultsComposable(text: String, onClick: () -> Unit = {}) {
    Row(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(text = text)
    }
}
