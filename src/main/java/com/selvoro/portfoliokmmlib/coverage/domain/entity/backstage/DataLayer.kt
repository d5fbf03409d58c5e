/*
 * Five optional strings, serializable with kotlinx.serialization; the null defaults let input that
 * omits a key still decode.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage

import kotlinx.serialization.Serializable

@Serializable
data class DataLayer(
    val structureTree: String? = null,
    val adSitePage: String? = null,
    val contentType: String? = null,
    val pageName: String? = null,
    val tipoPagina: String? = null
)
