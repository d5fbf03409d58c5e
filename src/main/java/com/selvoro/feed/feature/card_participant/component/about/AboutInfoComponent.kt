/*
 * Shows a labelled text block, a title line over a description line, in black on a full-width
 * white background; a preview renders it with sample text.
 */
package com.selvoro.feed.feature.card_participant.component.about

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.selvoro.core.theme.TypographyGshow
import com.selvoro.core.theme.black
import com.selvoro.core.theme.white

@Composable
internal fun AboutInfoComponent(
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any padding it adds falls outside the
    // white background and the width fill.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        // Arrangement.Top sets no spacing, so the description sits directly under the title; any
        // gap must come from the text styles.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = black,
                style = TypographyGshow.Display.Small_3x
            )

            // This text has no maxLines limit, so a long description wraps and makes the block
            // taller.
            Text(
                text = description,
                color = black,
                style = TypographyGshow.Book.Small
            )
        }
    }
}

@Preview
@Composable
internal fun AboutInfoComponentPreview() {
    AboutInfoComponent(title = "Profissão", description = "Engenheiro e estudante de Medicina Veteriaria")
}
