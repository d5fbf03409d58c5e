/*
 * Converts the feed's custom-post DTOs for columnist posts into the single PostColunista model.
 * Both public mapperPost overloads fill the same fields and share private helpers for the video
 * and the aggregated-post list. They differ only in where the image URL comes from and in how
 * aggregated posts are read. Fields the DTOs don't carry (description, metadata, commercialDomain)
 * are set to null, and regularItem and pubEditorial to false.
 */
package com.selvoro.feed.mapper

import com.selvoro.feed.model.PostColunista
import com.selvoro.feed.presentation.component.custom_post.DestaqueCustomPost
import com.selvoro.feed.presentation.component.custom_post.PostColunistaCustomPost
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.VideoEntity
import com.dortavik.feedcore.domain.model.PostAgregado
import com.dortavik.feedcore.domain.model.Video
import org.koin.core.KoinComponent

object PostColunistaMapper : KoinComponent {

    /**
     * Returns null for a null DTO. The inner return exits the whole function from inside let, so a
     * non-null input yields the built model.
     */
    fun mapperPost(post: DestaqueCustomPost.ItemsDTO?): PostColunista? {
        return post?.let {
            return PostColunista(
                id = it.id,
                chapeu = it.content?.chapeu?.label,
                title = it.content?.title,
                description = null,
                imageUrl = it.content?.image?.url?.originalUrl,
                metadata = null,
                url = it.content?.url,
                video = mapperVideo(post.content?.video),
                aggregatedPosts = mapperAggregatedPostsDestaque(post.aggregatedPosts),
                commercialDomain = null,
                type = it.type,
                section = it.content?.section,
                regularItem = false,
                colunistaImage = it.externalData?.colunistaImage,
                colunistaName = it.externalData?.colunistaName,
                colunistaUrl = it.externalData?.colunistaUrl,
                pubEditorial = false
            )
        }
    }

    /**
     * Takes a non-null post, so it always returns a model. The image comes from
     * content.image.sizes.l rather than the originalUrl used by the other overload.
     */
    fun mapperPost(post: PostColunistaCustomPost): PostColunista {
        return PostColunista(
            id = post.id,
            chapeu = post.content?.chapeu?.label,
            title = post.content?.title,
            description = null,
            imageUrl = post.content?.image?.sizes?.l?.url,
            metadata = null,
            url = post.content?.url,
            video = mapperVideo(post.content?.video),
            aggregatedPosts = mapperAggregatedPosts(post.aggregatedPosts),
            commercialDomain = null,
            type = post.type,
            section = post.content?.section,
            regularItem = false,
            colunistaImage = post.externalData?.colunistaImage,
            colunistaName = post.externalData?.colunistaName,
            colunistaUrl = post.externalData?.colunistaUrl,
            pubEditorial = false
        )
    }

    /**
     * Copies the four video fields one to one; a null entity gives a null Video.
     */
    private fun mapperVideo(videoEntity: VideoEntity?): Video? {
        return videoEntity?.let {
            return Video(
                duration = it.duration,
                id = it.id,
                trademarkRaster = it.trademarkRaster,
                videoUrl = it.videoUrl
            )
        }
    }

    /**
     * Keeps the order and count of the input items, taking title and url from each item's content.
     * A null list stays null, and an empty list gives an empty mutable list.
     */
    private fun mapperAggregatedPosts(aggregatedPosts: List<Item>?): MutableList<PostAgregado>? {
        return aggregatedPosts?.map {
            PostAgregado(title = it.content?.title, url = it.content?.url)
        }?.toMutableList()
    }

    /**
     * These aggregated posts carry only a url, so every PostAgregado built here gets a null title.
     */
    private fun mapperAggregatedPostsDestaque(aggregatedPosts: List<DestaqueCustomPost.AggregatedPost>?): MutableList<PostAgregado>? {
        return aggregatedPosts?.map {
            PostAgregado(title = null, url = it.url)
        }?.toMutableList()
    }
}
