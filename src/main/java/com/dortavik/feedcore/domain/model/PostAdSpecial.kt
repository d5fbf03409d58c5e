/*
 * Models a feed item in the Post hierarchy that also holds ad data.
 */
package com.dortavik.feedcore.domain.model

/**
 * The first six shared values reach Post by position and the rest by name; data stays only in this
 * class, yet equals, hashCode and copy still include it.
 */
data class PostAdSpecial(
    override val id:String?,
    override var chapeu : String?,
    override var title : String?,
    override var description : String?,
    override var imageUrl  : String?,
    override var metadata : String?,
    override var url : String?,
    override var video: Video?,
    override var aggregatedPosts : List<PostAgregado>?,
    val data: AdData?,
    override var type : String?,
    override var section : String?,
    override val regularItem : Boolean,
): Post(
    id, metadata, chapeu, title, description, imageUrl, url = url, video = video, aggregatedPosts = aggregatedPosts, type = type, section = section,
)
