package com.selvoro.feed.feature.cabecograma

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.selvoro.core.theme.white_f6f6f6
import com.selvoro.feed.R
import com.selvoro.feed.feature.cabecograma.component.CabecogramaLista
import com.selvoro.feed.presentation.component.custom_post.CabecogramaECCustomPost.ParticipanteEC

/**
 * Lays the participant list over a decorative background image. The list, click callback and
 * context are handed to CabecogramaLista as given, with eliminated participants included.
 */
@Composable
fun CabecogramaComponent(
    listaParticipantes: List<ParticipanteEC>,
    onCabecogramaClick: (String) -> Unit,
    context: Context
) {
    // Height comes from the list alone. matchParentSize children are measured after the others, so
    // the image can never make the box taller than the list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Declared first so Box draws it beneath the list. Crop fills the list's area without
        // distortion and trims any overflow. The solid color shows wherever the drawable is
        // transparent. A null description keeps this decorative image out of accessibility
        // services.
        Image(
            painter = painterResource(id = R.drawable.background_cabecograma_ec),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .background(white_f6f6f6),
            contentScale = ContentScale.Crop
        )
        CabecogramaLista(
            listaParticipantes,
            onCabecogramaClick,
            context
        )
    }
}


@Composable
@Preview(showBackground = true)
private fun CabecogramaComponentPreview() {

    // The sample mixes active and eliminated participants, the latter with null hashtags and ecs,
    // so the preview renders both states. Clicks do nothing here.
    CabecogramaComponent(
        mock, {}, LocalContext.current
    )
}

// Sample participants used by the preview
private val mock = listOf(
    ParticipanteEC(
        nome = "Alane",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-0015-17-alanis.png",
        isEliminado = false,
        hashtags = listOf("batalha"),
        ecs = listOf("batalha")
    ),
    ParticipanteEC(
        nome = "Beatriz",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-0027-33-beatrizl.png",
        isEliminado = false,
        hashtags = listOf("dono do palco"),
        ecs = listOf("dono do palco")
    ),
    ParticipanteEC(
        nome = "Deniziane",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-0030-8-anne.png",
        isEliminado = false,
        hashtags = listOf("estrela"),
        ecs = listOf("estrela")
    ),
    ParticipanteEC(
        nome = "Davi",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-davi.png",
        isEliminado = false,
        hashtags = listOf("hitmaker"),
        ecs = listOf("hitmaker")
    ),
    ParticipanteEC(
        nome = "Giovana",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-giovanna.png",
        isEliminado = false,
        hashtags = listOf("imune"),
        ecs = listOf("imune")
    ),
    ParticipanteEC(
        nome = "Isabele",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-isabelle.png",
        isEliminado = false,
        hashtags = listOf("batalha", "hitmaker"),
        ecs = listOf("batalha", "hitmaker")
    ),
    ParticipanteEC(
        nome = "Juninho",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-juninho.png",
        isEliminado = false,
        hashtags = listOf("dono do palco", "hitmaker"),
        ecs = listOf("dono do palco", "hitmaker")
    ),
    ParticipanteEC(
        nome = "Leidi",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-0008-1-leidi.png",
        isEliminado = false,
        hashtags = listOf("estrela", "hitmaker"),
        ecs = listOf("estrela", "hitmaker")
    ),
    ParticipanteEC(
        nome = "Lucas buda",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-lucas-henrique.png",
        isEliminado = false,
        hashtags = listOf("imune", "hitmaker"),
        ecs = listOf("imune", "hitmaker")
    ),
    ParticipanteEC(
        nome = "Matheus",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-0009-28-matteus.png",
        isEliminado = false,
        hashtags = listOf("first"),
        ecs = listOf("first")
    ),
    ParticipanteEC(
        nome = "Bin Laden",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-0022-3-jefferson.png",
        isEliminado = true,
        hashtags = null,
        ecs = null
    ),
    ParticipanteEC(
        nome = "Pitel",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-0028-32-giovanna-pitel.png",
        isEliminado = true,
        hashtags = null,
        ecs = null
    ),
    ParticipanteEC(
        nome = "Pizane",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-0031-7-pizzani.png",
        isEliminado = true,
        hashtags = null,
        ecs = null
    ),
    ParticipanteEC(
        nome = "Yasmin Brunet",
        avatarUrl = "https://images.example/cabecograma/cabecograma-330x270-0018-2-yasmin.png",
        isEliminado = true,
        hashtags = null,
        ecs = null
    )
)
