/*
 * Groups recommendation request inputs; each field has a default, so callers may set any subset.
 */
package com.dortavik.feedcore.domain.model

data class RecommendationRequestParameters(

    val uri: String? = null,
    val glbId: String? = null,
    val glbUId: String? = null,
    val registerImpression: Boolean? = false,
    val feedPosition: Int? = 0
)
