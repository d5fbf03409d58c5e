/*
 * Defines a module-internal Post variant that carries every shared post field plus a nullable
 * isLive flag that Post itself does not declare.
 */
package com.dortavik.feedcore.domain.model

/**
 * Eleven values are both overridden here and forwarded to Post's constructor; isLive exists only
 * on this class, and regularItem is overridden without being passed to Post, while data-class
 * equals and copy cover all thirteen parameters.
 */
internal data class PostCobertura(
    override val id: String?,
    override var chapeu: String?,
    override var title: String?,
    override var description: String?,
    override var imageUrl: String?,
    override var metadata: String?,
    override var url: String?,
    override var video: Video?,
    override var aggregatedPosts: List<PostAgregado>?,
    var isLive: Boolean?,
    override var type: String?,
    override var section: String?,
    override val regularItem: Boolean,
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
    section = section,
)
