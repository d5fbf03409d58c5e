/*
 * Serializable holder for an entity map's optional URL, null when absent.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks

import kotlinx.serialization.Serializable

@Serializable
data class EntityMapDataResponse(
    val url: String? = null
)
