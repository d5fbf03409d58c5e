/*
 * Holds two stored composable lambdas that render MultiContentHeader with fixed sample text and
 * matching ISO-8601 timestamps for previewing. The first passes a brand name and an editor name.
 * The second drops the editor name and adds a tenant, a sub-brand line and isTagVod = true.
 */
package com.dortavik.multicontent.v2.presentation.components.pieces

import androidx.compose.runtime.Composable

internal val multiContentHeaderPreviewContent: @Composable () -> Unit = {
    MultiContentHeader(
        brandText = "Portal Exemplo",
        title = "Ciclista de RR conclui desafio de 500km em dois dias e é o 72º mais rápido do mundo em aplicativo",
        summary = "Em Roraima e na região Norte, Caio Ferraz lidera o ranking. No Brasil, ele está em terceiro, atrás apenas de ciclistas de São Paulo.",
        editorName = "Recife",
        publicationTime = "2024-02-26T07:24:25.467Z",
        updateTime = "2024-02-26T17:44:08.929Z",
    )
}

/**
 * The title, summary and timestamps match the lambda above, so any difference on screen comes from
 * the brand, tenant, sub-brand and VOD tag arguments.
 */
internal val multiContentHeaderVodPreviewContent: @Composable () -> Unit = {
    MultiContentHeader(
        tenant = "JRS",
        brandText = "JRS",
        subBrandText = "Futebol em todas as plataformas",
        title = "Ciclista de RR conclui desafio de 500km em dois dias e é o 72º mais rápido do mundo em aplicativo",
        summary = "Em Roraima e na região Norte, Caio Ferraz lidera o ranking. No Brasil, ele está em terceiro, atrás apenas de ciclistas de São Paulo.",
        isTagVod = true,
        publicationTime = "2024-02-26T07:24:25.467Z",
        updateTime = "2024-02-26T17:44:08.929Z",
    )
}
