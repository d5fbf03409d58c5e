/*
 * Collects optional configuration for the recommendation row through chained setters or the DSL
 * constructor, then turns it into RecommendationParameters in build. Nothing is applied until
 * build, so the calls may come in any order; for example, setColor called after videoViewHolder
 * still tints that holder.
 */
package com.dortavik.multicontent.presentation.recommendation.builder

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dortavik.multicontent.domain.RecommendedVideo
import com.dortavik.multicontent.presentation.recommendation.RecommendationLayout
import com.dortavik.multicontent.presentation.recommendation.RecommendationParameters

class RecommendationBuilder() {

    private var color: Int? = null
    private var title: ((TextView) -> Unit)? = null
    /**
     * This value is passed unchanged to the parameters, with no range check here.
     */
    private var quantity  = 4
    private var recyclerView: ((RecyclerView) -> Unit)? = null

    private var videoViewHolder: VideoViewHolderBuilder? = null
    private var seeMoreViewHolder: SeeMoreViewHolderBuilder? = null

    private var clickVideo: ((RecommendedVideo) -> Unit)? = null
    private var clickSeeMore: ((RecommendationLayout.SeeMore) -> Unit)? = null

    /**
     * The primary-constructor defaults are set first, then the DSL block runs against this same
     * instance.
     */
    constructor(init: RecommendationBuilder.() -> Unit) : this() {
        init()
    }

    fun setQuantity(quantity: Int) = apply {
        this.quantity = quantity
    }

    fun title(textView: (TextView) -> Unit) = apply {
        title = textView
    }

    fun recyclerView(recyclerView: (RecyclerView) -> Unit) = apply {
        this.recyclerView = recyclerView
    }

    fun videoViewHolder(videoViewHolder: VideoViewHolderBuilder.() -> Unit) = apply {
        // A second call replaces the earlier holder builder rather than merging with it.
        this.videoViewHolder = VideoViewHolderBuilder(videoViewHolder)
    }

    fun seeMoreViewHolder(seeMoreViewHolder: SeeMoreViewHolderBuilder.() -> Unit) = apply {
        this.seeMoreViewHolder = SeeMoreViewHolderBuilder(seeMoreViewHolder)
    }

    fun clickVideo(click: (RecommendedVideo) -> Unit) = apply {
        clickVideo = click
    }

    fun clickSeeMore(click: (RecommendationLayout.SeeMore) -> Unit) = apply {
        clickSeeMore = click
    }

    fun setColor(color: Int?) = apply {
        this.color = color
    }

    /**
     * Unset lambdas become no-ops, so users of the parameters need no null checks, while unset
     * holder builders stay null. The shared color is pushed into each holder builder only at this
     * point.
     */
    fun build(): RecommendationParameters = RecommendationParameters(
        title = title ?: {},
        recyclerView = recyclerView ?: {},

        videoViewHolder = videoViewHolder?.setColor(color)?.build(),
        seeMoreViewHolder = seeMoreViewHolder?.setColor(color)?.build(),

        clickVideo = clickVideo ?: {},
        clickSeeMore = clickSeeMore ?: {},
        quantity = quantity
    )
}
