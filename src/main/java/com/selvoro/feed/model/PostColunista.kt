/*
 * Extends the feed core Post with optional columnist image, name and link, plus a required
 * pubEditorial flag.
 */
package com.selvoro.feed.model

import com.dortavik.feedcore.domain.model.CommercialDomain
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostAgregado
import com.dortavik.feedcore.domain.model.Video

/**
 * Hands values to Post by position, so metadata goes second, ahead of chapeu; the seventh argument
 * is always null and the last always false, whatever regularItem this instance holds. The
 * columnist fields default to null, but pubEditorial has no default and must be passed.
 */
data class PostColunista(
    override val id: String?,
    override var chapeu: String?,
    override var title: String?,
    override var description: String?,
    override var imageUrl: String?,
    override var metadata: String?,
    override var url: String?,
    override var video: Video?,
    override var aggregatedPosts: List<PostAgregado>?,
    override val commercialDomain: CommercialDomain?,
    override var type: String?,
    override var section: String?,
    override val regularItem: Boolean,
    var colunistaImage: String? = null,
    var colunistaName: String? = null,
    var colunistaUrl: String? = null,
    var pubEditorial: Boolean
) : Post(
    id,
    metadata,
    chapeu,
    title,
    description,
    imageUrl,
    null,
    url,
    video,
    aggregatedPosts,
    commercialDomain,
    type,
    section,
    false
)
