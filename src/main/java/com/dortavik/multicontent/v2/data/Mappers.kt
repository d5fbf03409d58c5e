/*
 * Converts raw API entities into data models: a card-offer block becomes an Offer and a raw post
 * becomes a Post.
 */
package com.dortavik.multicontent.v2.data

import com.dortavik.multicontent.v2.data.entity.ApiRawPost
import com.dortavik.multicontent.v2.data.entity.BlockData
import com.dortavik.multicontent.v2.data.model.Link
import com.dortavik.multicontent.v2.data.model.Offer
import com.dortavik.multicontent.v2.data.model.Post

fun BlockData.CardOfferBlockData.toOffer(): Offer {
    // Every missing string or list becomes empty rather than null; for example, a null image or a
    // null image file both give an empty image URL.
    return Offer(
        image = image?.file?.url.orEmpty(),
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        bulletTexts = bulletTexts?.map { it.text.orEmpty() }.orEmpty(),
        links = links?.map { link -> Link(link.text.orEmpty(), link.url.orEmpty()) }.orEmpty()
    )
}

fun ApiRawPost.toPost(): Post {
    // Unlike toOffer, nulls pass through: a null resource gives a Post whose fields are all null
    // except authorHasProfile, which is false.
    return Post(
        title = resource?.title,
        subtitle = resource?.subtitle,
        creator = resource?.creator,
        authorBiography = resource?.author?.profile?.biography,
        authorThumbnail = resource?.author?.profile?.picture?.thumbPicture,
        authorHasProfile = resource?.author?.profile != null,
        location = resource?.location,
        newsroom = resource?.newsroom,
        issued = resource?.issued,
        modified = resource?.modified,
        blocks = resource?.bodyData?.blocks,
        entityMap = resource?.bodyData?.entityMap
    )
}
