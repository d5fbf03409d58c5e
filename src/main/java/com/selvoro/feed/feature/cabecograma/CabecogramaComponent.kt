/*
 * Draws a full-width header in which a cropped background drawable sits behind a participant list.
 * The participant data, the click callback and the Context are passed unchanged to
 * CabecogramaLista. The Box takes its height from that list, because the image is sized with
 * matchParentSize and does not affect measurement. A private preview renders it with a fixed
 * sample of fourteen participants: ten active ones with one or two status labels, and four marked
 * eliminated with null statuses.
 */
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
 * Neither the String callback nor the Context is read here; both only pass through, so their
 * meaning is set by CabecogramaLista.
 */
@Composable
fun CabecogramaComponent(
    listaParticipantes: List<ParticipanteEC>,
    onCabecogramaClick: (String) -> Unit,
    context: Context
) {
    // Width fills the parent, and wrapContentHeight lets the Box grow to the measured height of
    // its measured child, which is the list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Declared first, so it is drawn beneath the list. matchParentSize stretches it to the
        // Box's final size without feeding into that size. Crop keeps the drawable's aspect ratio,
        // fills the whole area and clips any overflow. The solid background colour shows through
        // wherever the drawable is transparent. A null contentDescription marks the image as
        // decorative for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.background_cabecograma_ec),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .background(white_f6f6f6),
            contentScale = ContentScale.Crop
        )
        // Declared after the Image, so it draws on top of it. The arguments are positional, so
        // their order must match CabecogramaLista's parameter order.
        CabecogramaLista(
            listaParticipantes,
            onCabecogramaClick,
            context
        )
    }
}


/**
 * Private, so it can only render in the IDE preview; showBackground puts it on a plain backdrop.
 */
@Composable
@Preview(showBackground = true)
private fun CabecogramaComponentPreview() {

    // The click lambda does nothing. LocalContext.current supplies the preview's own Context,
    // because the component requires one explicitly.
    CabecogramaComponent(
        mock, {}, LocalContext.current
    )
}

// Sample participants used by the preview
private val mock = listOf(
    ParticipanteEC(
        nome = "Alane",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-0015-17-alanis.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("batalha"),
        statusPrioritario = listOf("batalha")
    ),
    ParticipanteEC(
        nome = "Beatriz",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-0027-33-beatrizl.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("dono do palco"),
        statusPrioritario = listOf("dono do palco")
    ),
    ParticipanteEC(
        nome = "Deniziane",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-0030-8-anne.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("estrela"),
        statusPrioritario = listOf("estrela")
    ),
    ParticipanteEC(
        nome = "Davi",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-davi.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("hitmaker"),
        statusPrioritario = listOf("hitmaker")
    ),
    ParticipanteEC(
        nome = "Giovana",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-giovanna.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("imune"),
        statusPrioritario = listOf("imune")
    ),
    ParticipanteEC(
        nome = "Isabele",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-isabelle.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("batalha", "hitmaker"),
        statusPrioritario = listOf("batalha", "hitmaker")
    ),
    ParticipanteEC(
        nome = "Juninho",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-juninho.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("dono do palco", "hitmaker"),
        statusPrioritario = listOf("dono do palco", "hitmaker")
    ),
    ParticipanteEC(
        nome = "Leidi",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-0008-1-leidi.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("estrela", "hitmaker"),
        statusPrioritario = listOf("estrela", "hitmaker")
    ),
    ParticipanteEC(
        nome = "Lucas buda",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-lucas-henrique.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("imune", "hitmaker"),
        statusPrioritario = listOf("imune", "hitmaker")
    ),
    ParticipanteEC(
        nome = "Matheus",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-0009-28-matteus.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("first"),
        statusPrioritario = listOf("first")
    ),
    ParticipanteEC(
        nome = "Bin Laden",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-0022-3-jefferson.png",
        eliminado = true,
        statusPrioritarioSlugfied = null,
        statusPrioritario = null
    ),
    ParticipanteEC(
        nome = "Pitel",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-0028-32-giovanna-pitel.png",
        eliminado = true,
        statusPrioritarioSlugfied = null,
        statusPrioritario = null
    ),
    ParticipanteEC(
        nome = "Pizane",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-0031-7-pizzani.png",
        eliminado = true,
        statusPrioritarioSlugfied = null,
        statusPrioritario = null
    ),
    ParticipanteEC(
        nome = "Yasmin Brunet",
        imagem = "https://images.example/cabecograma/cabecograma-330x270-0018-2-yasmin.png",
        eliminado = true,
        statusPrioritarioSlugfied = null,
        statusPrioritario = null
    )
)
