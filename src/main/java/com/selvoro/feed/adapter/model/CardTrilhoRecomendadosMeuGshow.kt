/*
 * Pairs a card type code with an optional recommended post.
 */
package com.selvoro.feed.adapter.model

import com.dortavik.feedcore.domain.model.PostRecommendedObjectDomain

data class CardTrilhoRecomendadosMeuGshow (
    val type: Int,
    val post: PostRecommendedObjectDomain? = null
)
