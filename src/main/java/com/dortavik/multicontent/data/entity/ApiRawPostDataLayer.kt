/*
 * Models one post's data-layer record, decoded by kotlinx.serialization from JSON whose snake_case
 * keys are mapped onto camelCase properties.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * structureTree, pageName, tipoPagina and corPagina have no defaults, so JSON lacking any of them
 * fails to decode. The other string fields fall back to an empty string and components to null.
 * Only editoriaPath also accepts an explicit JSON null. extras has no SerialName, so its key is
 * "extras".
 */
@Serializable
data class ApiRawPostDataLayer(
    @SerialName("structure_tree")      val structureTree: String,
    @SerialName("page_name")           val pageName: String,
    @SerialName("tipo_pagina")         val tipoPagina: String,
    @SerialName("cor_pagina")          val corPagina: String,
    @SerialName("editoria_path")       val editoriaPath: String? = "",
    val extras: String = "",
    @SerialName("data_publicacao")     val dataPublicacao: String = "",
    @SerialName("data_atualizacao")    val dataAtualizacao: String = "",
    @SerialName("dia_publicacao")      val diaPublicacao: String = "",
    @SerialName("content_type")        val contentType: String = "",
    @SerialName("word_count_range")    val wordCountRange: String = "",
    @SerialName("editoria")            val editoria: String = "",
    @SerialName("has_top_video")       val hasTopVideo: String = "",
    @SerialName("has_top_photo")       val hasTopPhoto: String = "",
    @SerialName("components")          val components: ApiRawDataLayerComponent? = null,
)
