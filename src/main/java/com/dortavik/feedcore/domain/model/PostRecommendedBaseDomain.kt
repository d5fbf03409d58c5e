/*
 * Holds a recommended-posts list wrapped in a Result, with only the type passed to Post.
 */
package com.dortavik.feedcore.domain.model

data class PostRecommendedBaseDomain(
    override var type: String? = null,
    val postTrendsObjects: Result<List<PostRecommendedObjectDomain>>? = null,
) : Post(
    type = type,
)
