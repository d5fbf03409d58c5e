/*
 * Feed post grouping a list of trend entries under an optional commercial domain.
 */
package com.dortavik.feedcore.domain.model

data class PostTrendAggregate(
    override val commercialDomain: CommercialDomain?,
    override var type: String?,
    val postTrendsDomain: List<PostTrendsDomain>
) : Post(commercialDomain = commercialDomain, type = type)
