/*
 * Serializable block data that carries the overridden type string and a list of articles.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataRelatedArticles(
    override val type: String,
    val articles: List<RelatedArticlesArticle>
) : ApiBlockData {
    /**
     * Each article serializes as an object with key, title and link strings.
     */
    @Serializable
    data class RelatedArticlesArticle(
        val key: String,
        val title: String,
        val link: String
    )
}
