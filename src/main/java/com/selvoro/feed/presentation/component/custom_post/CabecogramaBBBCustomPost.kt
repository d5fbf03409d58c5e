/*
 * Gson model for a feed item whose JSON has an externalData array; each entry holds a list of
 * participants, with each property read from the JSON key named in its annotation.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

class CabecogramaBBBCustomPost : Item() {
    @SerializedName(value = "externalData") var externalData: List<ExternalDataDTO>? = null

    data class ExternalDataDTO (
        @SerializedName(value = "items") var items: List<ParticipanteBBB>? = null
    )

    /**
     * Every property is nullable with a null default, so absent keys stay null; statusPrioritario
     * is typed Any, so Gson keeps whatever JSON shape arrives, such as a string, array or map.
     */
    data class ParticipanteBBB (
        @SerializedName(value = "nomePopular") val nome: String? = null,
        @SerializedName(value = "imagem") val imagem: String? = null,
        @SerializedName(value = "urlParticipante") val urlParticipante: String? = null,
        @SerializedName(value = "eliminado") val eliminado: Boolean? = null,
        @SerializedName(value = "statusPrioritarioSlugified") val statusPrioritarioSlugfied: String? = null,
        @SerializedName(value = "statusPrioritario") var statusPrioritario: Any? = null
    )
}
