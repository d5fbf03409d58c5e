/*
 * Draws one participant avatar: a 48dp circular image loaded by Glide, turned grayscale when the
 * participant is flagged eliminated, with up to two status badges overlaid near its bottom edge. A
 * tap passes the participant's URL to the caller's callback and then sends a click analytics event
 * built from the given Context. Badge drawables come from StatusUtils.getStatusDrawable. The
 * single-badge or double-badge composable is picked by how many statuses the participant has.
 */
package com.selvoro.feed.feature.cabecograma.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.ColorMatrixColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.selvoro.core.theme.white
import com.selvoro.feed.analytics.AnalyticsCabecograma
import com.selvoro.feed.feature.cabecograma.utils.StatusUtils
import com.selvoro.feed.presentation.component.custom_post.CabecogramaECCustomPost

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ItemParticipante(
    participante: CabecogramaECCustomPost.ParticipanteEC,
    onClick: (url: String) -> Unit,
    context: Context
) {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(bottom = 9.dp),
        contentAlignment = Alignment.TopStart
    ) {
        GlideImage(
            model = participante.imagem,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .clickable {
                    // The callback runs before the analytics event, and a null URL becomes an
                    // empty string so the callback always receives a String.
                    onClick(participante.urlParticipante.orEmpty())
                    // A new analytics object is created on every tap, and a null eliminado flag is
                    // reported as false.
                    AnalyticsCabecograma(context).sendClickEventEC(
                        participante.nome.orEmpty(),
                        participante.eliminado == true,
                        participante.statusPrioritarioSlugfied.orEmpty()
                    )
                }
                .background(white, CircleShape)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
            // Eliminated participants are shown in grayscale
            colorFilter = if (participante.eliminado == true) {
                // Saturation 0 removes all color, while a null or false eliminado flag leaves the
                // image unfiltered.
                ColorMatrixColorFilter(ColorMatrix().apply { setToSaturation(0f) })
            } else null
        )
        // A null status list draws no badge at all.
        participante.statusPrioritario?.let {
            when {
                // The when has no else branch, so an empty list or three or more statuses draw no
                // badge; the 6dp offset pushes the badge down into the Box's 9dp bottom padding.
                it.size == 1 -> SingleStatusCabecogramaIcon(
                    StatusUtils.getStatusDrawable(it.firstOrNull()),
                    Modifier
                        .align(Alignment.BottomEnd)
                        .offset(y = 6.dp)
                )
                // With exactly two entries, firstOrNull() is the same as it[0], so the badges
                // appear in list order.
                it.size == 2 -> DoubleStatusCabecogramaIcon(
                    StatusUtils.getStatusDrawable(it.firstOrNull()),
                    StatusUtils.getStatusDrawable(it[1]),
                    Modifier
                        .align(Alignment.BottomCenter)
                        .offset(y = 6.dp)
                )
            }
        }
    }
}

@Composable
@Preview
private fun SingleStatusPreview() {
    // The preview shows one status with a default participant, which has no image and is not
    // eliminated.
    ItemParticipante(CabecogramaECCustomPost.ParticipanteEC(statusPrioritario = listOf("hitmaker")), {},
        LocalContext.current)
}

@Composable
@Preview
private fun DoubleStatusPreview() {
    ItemParticipante(CabecogramaECCustomPost.ParticipanteEC(statusPrioritario = listOf("estrela", "hitmaker")), {},
        LocalContext.current)
}
