/*
 * Pairs one recommended content entry with its experiment properties, passing only type to Post.
 */
package com.dortavik.feedcore.domain.model

data class PostRecommendedObjectDomain (
    override var type: String?,
    val experimentProperties : ExperimentProperties,
    val content : PostRecommendedContent,
) : Post(
    type = type,
)
