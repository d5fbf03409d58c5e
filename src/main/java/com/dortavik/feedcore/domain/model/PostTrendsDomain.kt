/*
 * Single trend entry with a title, link and section; only type is forwarded to Post.
 */
package com.dortavik.feedcore.domain.model

data class PostTrendsDomain(
    var trendTitle: String?,
    override var url: String?,
    override var section: String?,
    override val regularItem: Boolean,
    override var type: String?
) : Post(type = type)
