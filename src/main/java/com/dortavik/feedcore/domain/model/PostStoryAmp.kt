/*
 * AMP story feed post that forwards its identity, display and link fields to Post; regularItem is
 * overridden here but not passed to the constructor.
 */
package com.dortavik.feedcore.domain.model

data class PostStoryAmp(
    override val id: String?,
    override var title: String?,
    override var imageUrl: String?,
    override var metadata: String?,
    override var url: String?,
    override var type: String?,
    override var section: String?,
    override val regularItem : Boolean
) : Post(
    id = id,
    title = title,
    imageUrl = imageUrl,
    metadata = metadata,
    url = url,
    type = type,
    section = section
)
