/*
 * Lays out the Cabecograma participants as a centered, wrapping grid of items. CabecogramaLista
 * takes the participant list, a click callback that takes a String, and a Context. It hands each
 * participant, with the same callback and context, to ItemParticipante, so all drawing and click
 * handling for an item happens there. The file also holds fourteen sample participants and a
 * preview composable that passes them to CabecogramaLista with a no-op callback and the
 * composition's current context.
 */
package com.selvoro.feed.feature.cabecograma.component

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.selvoro.feed.presentation.component.custom_post.CabecogramaECCustomPost.ParticipanteEC

/**
 * Componente que exibe a lista dos participantes do Cabecograma
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CabecogramaLista(
    listaParticipantes: List<ParticipanteEC>,
    onCabecogramaClick: (String) -> Unit,
    context: Context
) {
    // A row wraps after seven items, or sooner if the next item does not fit the width left after
    // the 10dp side padding. Each row, including a short last row, is centered with 8dp gaps
    // between items, and rows sit 4dp apart. The fourteen sample participants fill two rows of
    // seven.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 10.dp,
                end = 10.dp,
                top = 16.dp,
                bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(
            space = 8.dp,
            alignment = Alignment.CenterHorizontally
        ),
        verticalArrangement = Arrangement.spacedBy(
            space = 4.dp
        ),
        maxItemsInEachRow = 7
    ) {
        // Items appear in list order, left to right and then top to bottom, and an empty list
        // leaves only the 24dp of vertical padding. No key is given, so Compose matches items by
        // position: if the list is reordered, the item at each position recomposes with its new
        // participant.
        listaParticipantes.forEach {
            // Every item gets the same callback and context, and the list adds no click handling
            // of its own.
            ItemParticipante(it, onCabecogramaClick, context = context)
        }
    }
}

/**
 * Dados MOCK para preview
 */
private val mock = listOf(
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-01.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("batalha"),
        statusPrioritario = listOf("batalha")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-02.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("dono do palco"),
        statusPrioritario = listOf("dono do palco")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-03.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("estrela"),
        statusPrioritario = listOf("estrela")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-04.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("batalha", "hitmaker"),
        statusPrioritario = listOf("hitmaker")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-05.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("imune"),
        statusPrioritario = listOf("imune")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-06.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("imune", "hitmaker"),
        statusPrioritario = listOf("batalha", "hitmaker")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-07.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("estrela", "hitmaker"),
        statusPrioritario = listOf("dono do palco", "hitmaker")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-08.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("estrela", "hitmaker"),
        statusPrioritario = listOf("estrela", "hitmaker")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-09.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("imune", "hitmaker"),
        statusPrioritario = listOf("imune", "hitmaker")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-10.png",
        eliminado = false,
        statusPrioritarioSlugfied = listOf("first"),
        statusPrioritario = listOf("first")
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-11.png",
        eliminado = true,
        statusPrioritarioSlugfied = null,
        statusPrioritario = null
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-12.png",
        eliminado = true,
        statusPrioritarioSlugfied = null,
        statusPrioritario = null
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-13.png",
        eliminado = true,
        statusPrioritarioSlugfied = null,
        statusPrioritario = null
    ),
    ParticipanteEC(
        imagem = "https://images.example/cabecograma/participante-14.png",
        eliminado = true,
        statusPrioritarioSlugfied = null,
        statusPrioritario = null
    )
)

/**
 * Ten sample participants are active with one or two status entries each, and four are eliminated
 * with null statuses, so the preview shows both states.
 */
@Composable
private fun CabecogramaListaPreview() {
    // The context is read from the composition here because CabecogramaLista takes it as a
    // parameter instead of reading LocalContext itself.
    CabecogramaLista(
        listaParticipantes = mock,
        onCabecogramaClick = {},
        context = LocalContext.current
    )
}
