/*
 * One recommended content entry; only type reaches the Post constructor, and the other fields stay
 * on this class.
 */
package com.dortavik.feedcore.domain.model

data class PostRecommendedContent(
    var trendTitle: String?,
    override var url: String?,
    override var section: String?,
    override var type: String?,
    override var imageUrl: String?,
    val convertUrl: String?,
) : Post(
    type = type,
)
