/*
 * Shows a remote image across the full available width, with a small grey sans-serif caption
 * underneath. While the image loads, a white-to-light-grey gradient fills its place. The caption
 * text is chosen from the two optional strings.
 */
package com.dortavik.multicontent.v2.presentation.components.pieces

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Foto a todo el ancho con un pie de texto en sans serif.
 * Si hay titular de derechos, el pie añade su crédito tras la leyenda.
 */
@Composable
fun BackstagePhoto(
    url: String,
    rightsHolder: String = "",
    caption: String = "",
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The caption doubles as the image's accessibility description, but without the credit.
        // Crop scaling fills the bounds and trims any overflow rather than letterboxing.
        AsyncImage(
            model = url,
            contentDescription = caption,
            modifier = Modifier
                .fillMaxWidth(),
            placeholder = BrushPainter(Brush.linearGradient(listOf(Color(0xFFFFFFFF), Color(0xFFDDDDDD)))),
            contentScale = ContentScale.Crop,
        )
        // The credit is appended only when rightsHolder is non-empty. For example, caption "X"
        // with rightsHolder "Y" gives "X — Foto: Y " (note the trailing space), while an empty
        // rightsHolder shows "X" alone.
        Text(
            text = if (rightsHolder.isNotEmpty()) "$caption — Foto: $rightsHolder " else caption,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            style = TextStyle(
                fontSize = 12.sp,
                color = Color(0xFF949494),
                fontFamily = FontFamily.SansSerif,
            ),
        )
    }
}
