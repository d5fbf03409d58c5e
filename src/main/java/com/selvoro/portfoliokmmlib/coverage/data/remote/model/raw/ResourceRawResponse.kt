/*
 * Holds one resource decoded with kotlinx.serialization: decoding fails if any of the six required
 * strings is missing, and the five optional fields become null when absent.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw

import kotlinx.serialization.Serializable

@Serializable
data class ResourceRawResponse(
    val tenantId: String,
    val title: String,
    val subtitle: String,
    val video: String? = null,
    val liveNow: Boolean? = null,
    val modified: String,
    val id: String,
    val slug: String,
    val summary: List<String>? = null,
    val summaryBlocks: List<SummaryBlocksRawResponse>? = null,
    val featuredImage: FeaturedImageRawResponse? = null
)
