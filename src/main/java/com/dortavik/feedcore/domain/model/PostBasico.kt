/*
 * Models a standard feed Post that adds a mutable pubEditorial flag.
 */
package com.dortavik.feedcore.domain.model

/**
 * Unlike the ad variant, this class forwards commercialDomain to Post; pubEditorial is not sent to
 * Post, but as a constructor property it takes part in equals, hashCode and copy.
 */
data class PostBasico(
    override val id:String?,
    override var chapeu : String?,
    override var title : String?,
    override var description : String?,
    override var imageUrl  : String?,
    override var metadata : String?,
    override var url : String?,
    override var video: Video?,
    override var aggregatedPosts : List<PostAgregado>?,
    override val commercialDomain: CommercialDomain?,
    override var type : String?,
    override var section : String?,
    override val regularItem : Boolean,
    var pubEditorial : Boolean
): Post(
    id, metadata, chapeu, title, description, imageUrl, url = url, video = video, aggregatedPosts = aggregatedPosts, commercialDomain = commercialDomain, type = type, section = section,
)
