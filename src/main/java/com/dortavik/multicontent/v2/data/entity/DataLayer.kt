/*
 * Holds one JSON object decoded by a Moshi-generated adapter, with each @Json name binding a
 * snake_case key to a camelCase property.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is a nullable String, so an absent key or JSON null gives null, while a number or
 * boolean value makes the String adapter throw.
 */
@JsonClass(generateAdapter = true)
data class DataLayer(
    @Json(name = "structure_tree") val structureTree: String?,
    @Json(name = "page_name") val pageName: String?,
    @Json(name = "tipo_pagina") val tipoPagina: String?,
    @Json(name = "cor_pagina") val corPagina: String?,
    @Json(name = "editoria_path") val editoriaPath: String?,
    @Json(name = "extras") val extras: String?,
    @Json(name = "data_publicacao") val dataPublicacao: String?,
    @Json(name = "data_atualizacao") val dataAtualizacao: String?,
    @Json(name = "dia_publicacao") val diaPublicacao: String?,
    @Json(name = "content_type") val contentType: String?,
    @Json(name = "word_count_range") val wordCountRange: String?,
    @Json(name = "editoria") val editoria: String?,
    @Json(name = "has_top_video") val hasTopVideo: String?,
)
