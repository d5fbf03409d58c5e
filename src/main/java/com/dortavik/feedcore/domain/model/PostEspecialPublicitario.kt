/*
 * Defines a module-internal Post variant that holds only the shared post fields and adds no state
 * of its own.
 */
package com.dortavik.feedcore.domain.model

/**
 * Eleven of the twelve parameters are forwarded to Post's constructor; regularItem is only
 * overridden here, and as a data class its equality and copy use all twelve.
 */
internal data class PostEspecialPublicitario(
    override val id: String?,
    override var chapeu: String?,
    override var title: String?,
    override var description: String?,
    override var imageUrl: String?,
    override var metadata: String?,
    override var url: String?,
    override var video: Video?,
    override var aggregatedPosts: List<PostAgregado>?,
    override var type: String?,
    override var section: String?,
    override val regularItem: Boolean
) : Post(
    id = id,
    metadata = metadata,
    chapeu = chapeu,
    title = title,
    description = description,
    imageUrl = imageUrl,
    url = url,
    video = video,
    aggregatedPosts = aggregatedPosts,
    type = type,
    section = section
)
