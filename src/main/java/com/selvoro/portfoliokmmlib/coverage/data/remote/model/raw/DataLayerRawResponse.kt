/*
 * Decodes page-description strings from a JSON object and converts them into the domain DataLayer,
 * one field to its same-named counterpart. Every property defaults to null, so a payload missing
 * any key still decodes.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw

import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.DataLayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataLayerRawResponse(

    @SerialName("structure_tree")
    val structureTree: String ?= null,

    @SerialName("ad_site_page")
    val adSitePage: String ?= null,

    @SerialName("content_type")
    val contentType: String ?= null,

    @SerialName("page_name")
    val pageName: String ?= null,

    @SerialName("tipo_pagina")
    val tipoPagina: String ?= null


) {
    /**
     * Maps the argument, not this instance; nulls pass through unchanged.
     */
    fun convertToEntity(
        dataLayerRawResponse: DataLayerRawResponse
    ) = DataLayer(
        structureTree = dataLayerRawResponse.structureTree,
        adSitePage = dataLayerRawResponse.adSitePage,
        contentType = dataLayerRawResponse.contentType,
        pageName = dataLayerRawResponse.pageName,
        tipoPagina = dataLayerRawResponse.tipoPagina
    )
}
