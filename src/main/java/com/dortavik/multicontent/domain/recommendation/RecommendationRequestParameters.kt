/*
 * Every field is nullable with a default, so callers can set any subset by name, and an omitted
 * feedPosition is 0.
 */
package com.dortavik.multicontent.domain.recommendation

data class RecommendationRequestParameters(
    val uri: String? = null,
    val glbId: String? = null,
    val glbUId: String? = null,
    val registerImpression: Boolean? = false,
    val feedPosition: Int? = 0
)
