/*
 * Playlist post model that forwards its shared fields to the Post constructor and adds a video
 * count and a list of thumbnail strings.
 */
package com.dortavik.feedcore.domain.model

/**
 * As a data class, equality and copy cover all fifteen constructor properties; thumbnails and
 * regularItem are the only non-nullable ones.
 */
data class PostPlaylist(
    override val id: String?,
    override var chapeu: String?,
    override var title: String?,
    override var description: String?,
    override var imageUrl: String?,
    override var metadata: String?,
    override var url: String?,
    override var video: Video?,
    override var aggregatedPosts: List<PostAgregado>?,
    var videoQuantity: Int?,
    var thumbnails: List<String>,
    override val commercialDomain: CommercialDomain?,
    override var type: String?,
    override var section: String?,
    override val regularItem: Boolean,
) : Post(
    id = id,
    title = title,
    type = type,
    metadata = metadata,
    chapeu = chapeu,
    video = video,
    aggregatedPosts = aggregatedPosts,
    imageUrl = imageUrl,
    commercialDomain = commercialDomain,
    section = section,
    description = description,
    url = url,
)
