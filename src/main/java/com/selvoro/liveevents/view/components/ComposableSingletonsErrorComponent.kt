/*
 * Supplies RowScope content for a retry button: one centred, white text label.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.selvoro.liveevents.view.components.theme.liveEventsTypography

/**
 * Copies subTitleSmall from the theme, overriding only colour and alignment so the rest follows
 * the theme.
 */
@Suppress("unused")
internal val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Tentar novamente",
        style = liveEventsTypography.subTitleSmall.copy(
            color = Color.White,
            textAlign = TextAlign.Center,
        ),
    )
}
