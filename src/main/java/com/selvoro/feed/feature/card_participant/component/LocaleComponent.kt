/*
 * Shows a full-width white panel with two centred grey lines of small text: a fixed label, then
 * whatever date string the caller passes, so any formatting of that date happens before this is
 * called.
 */
package com.selvoro.feed.feature.card_participant.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selvoro.core.theme.TypographyGshow
import com.selvoro.core.theme.grey_6F6F6F
import com.selvoro.core.theme.white

/**
 * The caller's modifier is applied first, then fillMaxWidth and the white background, so any size
 * or padding the caller sets wraps the background.
 */
@Composable
fun LocaleComponent(
    date: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        // The Box sets no height, so the 12dp vertical padding here alone determines the panel's
        // height around the two lines.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label and the date share one colour and style, so they read as a single block.
            Text(
                text = "horário de Brasília - atualizado",
                color = grey_6F6F6F,
                style = TypographyGshow.Book.Small_1x
            )
            Text(
                text = date,
                color = grey_6F6F6F,
                style = TypographyGshow.Book.Small_1x
            )
        }
    }
}

/**
 * Calls the component with a sample timestamp string, which is shown exactly as given.
 */
@Composable
fun LocaleComponentPreview() {
    LocaleComponent("01/02/2024 as 3:03:27")
}
