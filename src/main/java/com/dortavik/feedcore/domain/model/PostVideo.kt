/*
 * Models a video post as a Post subtype. Every constructor value except regularItem is forwarded
 * to the Post constructor, and regularItem overrides a Post member without being passed up.
 */
package com.dortavik.feedcore.domain.model

/**
 * As a data class, its equality, hashCode and copy cover all thirteen constructor properties,
 * including regularItem.
 */
data class PostVideo(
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
    commercialDomain = commercialDomain,
    type = type,
    section = section
)
