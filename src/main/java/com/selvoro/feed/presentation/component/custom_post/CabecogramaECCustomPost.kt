/*
 * Gson model for a feed item with the same nesting as the BBB variant: externalData entries each
 * hold a list of participants.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

class CabecogramaECCustomPost : Item() {
    /**
     * Stays null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName(value = "externalData") var externalData: List<ExternalDataDTO>? = null

    data class ExternalDataDTO (
        @SerializedName(value = "items") var items: List<ParticipanteEC>? = null
    )

    /**
     * Both status fields are lists of strings here, so Gson expects JSON arrays there, and a plain
     * string value fails to parse.
     */
    data class ParticipanteEC (
        @SerializedName(value = "nomePopular") val nome: String? = null,
        @SerializedName(value = "imagem") val imagem: String? = null,
        @SerializedName(value = "urlParticipante") val urlParticipante: String? = null,
        @SerializedName(value = "eliminado") val eliminado: Boolean? = null,
        @SerializedName(value = "statusPrioritarioSlugified") val statusPrioritarioSlugfied: List<String>? = null,
        @SerializedName(value = "statusPrioritario") val statusPrioritario: List<String>? = null
    )
}
