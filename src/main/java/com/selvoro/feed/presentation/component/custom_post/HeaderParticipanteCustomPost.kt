/*
 * Holds one feed item as parsed from JSON by Gson, with each property tied to a JSON key through
 * @SerializedName. It extends Item, so it can be passed wherever that base type is expected. It
 * nests a data class that is filled from the "externalData" object. Every property is nullable and
 * starts as null, so a missing key leaves null instead of failing the parse.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

class HeaderParticipanteCustomPost: Item() {

    /**
     * The private setters below mean other code can only read these values. Gson writes the
     * backing fields by reflection, so the setters' visibility does not stop parsing.
     */
    @SerializedName("feedId")
    var feedId: String? = null
        private set

    /**
     * Dates stay raw strings and are never parsed here, so whatever format the JSON sends passes
     * through unchanged.
     */
    @SerializedName("created")
    var created: String? = null
        private set

    @SerializedName("modified")
    var modified: String? = null
        private set

    /**
     * Unlike its neighbours, this property has a public setter, so any caller can replace it after
     * parsing.
     */
    @SerializedName("externalData")
    var externalData: ParticipanteHeaderBbb? = null

    @SerializedName("publication")
    var publication: String? = null
        private set

    @SerializedName("postHash")
    var postHash: String? = null
        private set

    @SerializedName("lastPublication")
    var lastPublication: String? = null
        private set

    /**
     * All constructor parameters have defaults, so Kotlin also generates a no-argument
     * constructor. Being a data class, it gets value-based equals, hashCode and copy. Absent list
     * keys give null, not an empty list. Its "modified" value is separate from the outer
     * "modified" property.
     */
    data class ParticipanteHeaderBbb(
            @SerializedName("abandono")
            val abandono: Boolean? = null,
            @SerializedName("aniversario")
            val aniversario: String? = null,
            @SerializedName("anjo")
            val anjo: Boolean? = null,
            @SerializedName("desclassificado")
            val desclassificado: Boolean? = null,
            @SerializedName("eliminado")
            val eliminado: Boolean? = null,
            @SerializedName("estalecas")
            val estalecas: Int? = null,
            @SerializedName("facebook")
            val facebook: String? = null,
            @SerializedName("grupo")
            val grupo: String? = null,
            @SerializedName("idade")
            val idade: Int? = null,
            @SerializedName("imagem")
            val imagem: String? = null,
            @SerializedName("imune")
            val imune: Boolean? = null,
            @SerializedName("instagram")
            val instagram: String? = null,
            @SerializedName("lider")
            val lider: Boolean? = null,
            @SerializedName("membro")
            val membro: String? = null,
            @SerializedName("modified")
            val modified: String? = null,
            @SerializedName("monstro")
            val monstro: Boolean? = null,
            @SerializedName("nomeCompleto")
            val nomeCompleto: String? = null,
            @SerializedName("nomePopular")
            val nomePopular: String? = null,
            @SerializedName("ondeMora")
            val ondeMora: String? = null,
            @SerializedName("paredao")
            val paredao: Boolean? = null,
            @SerializedName("profissao")
            val profissao: String? = null,
            @SerializedName("statusPrioritario")
            val statusPrioritario: List<String>? = null,
            @SerializedName("statusPrioritarioSlugified")
            val statusPrioritarioSlugified: List<String>? = null,
            @SerializedName("twitter")
            val twitter: String? = null,
            @SerializedName("url")
            val url: String? = null,
            @SerializedName("xAnjo")
            val xAnjo: Int? = null,
            @SerializedName("xImune")
            val xImune: Int? = null,
            @SerializedName("xLider")
            val xLider: Int? = null,
            @SerializedName("xMonstro")
            val xMonstro: Int? = null,
            @SerializedName("xParedao")
            val xParedao: Int? = null,
            @SerializedName("xVip")
            val xVip: Int? = null,
            @SerializedName("xXepa")
            val xXepa: Int? = null
    )
}
