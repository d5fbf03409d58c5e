/*
 * Draws a profile picture as a 100 dp image centred in a full-width box, and renders it grayscale
 * when isEliminado is true. A preview renders the same component from mock participant data.
 */
package com.selvoro.feed.feature.card_participant.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.ColorMatrixColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvoro.core.theme.GshowImage
import com.selvoro.feed.feature.card_participant.utils.mock.participant

@Composable
fun ImagePerfilComponent(src: String, isEliminado: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // This filter stays null unless isEliminado is true, so by default the image is drawn
        // without a filter.
        var colorFilter: ColorFilter? = null
        if (isEliminado) {
            val colorMatrix = ColorMatrix().apply {
                setToSaturation(0f) // Define a saturação como 0 para preto e branco
            }
            colorFilter = ColorMatrixColorFilter(colorMatrix)
        }

        // The caller's modifier goes to the Box, while the image gets its own fixed size and
        // centring inside it.
        GshowImage(
            url = src,
            modifier = Modifier
                .size(100.dp)
                .align(Alignment.Center),
            contentDescription = "Imagem Perfil",
            colorFilter = colorFilter
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ImagePerfilComponentPreview() {
    ImagePerfilComponent(
        src = participant.about.image,
        isEliminado = false
    )
}
