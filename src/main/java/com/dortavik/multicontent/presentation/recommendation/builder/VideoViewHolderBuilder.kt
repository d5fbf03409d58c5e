/*
 * Gathers optional styling lambdas for a video item's thumbnail card, image, title, duration and
 * the two play-icon layers, plus an optional colour, into a VideoViewHolderParameters. Calling a
 * setter again replaces the earlier lambda, so only the last call for each view counts. build()
 * can run repeatedly; each call reads the current fields and turns every missing lambda into an
 * empty one.
 */
package com.dortavik.multicontent.presentation.recommendation.builder

import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dortavik.multicontent.presentation.recommendation.VideoViewHolderParameters

class VideoViewHolderBuilder {

    private var color: Int? = null
    private var thumbnailCardView: (CardView.() -> Unit)? = null
    private var thumbnailImageView: (ImageView.() -> Unit)? = null
    private var thumbnailTitle: (TextView.() -> Unit)? = null
    private var thumbnailDuration: (TextView.() -> Unit)? = null
    private var playIconBackground: (ImageView.() -> Unit)? = null
    private var playIconArrow: (ImageView.() -> Unit)? = null

    constructor()

    /**
     * The primary constructor runs first, so all fields start as null before the block applies its
     * settings.
     */
    constructor(init: VideoViewHolderBuilder.() -> Unit): this() {
        this.init()
    }

    /**
     * The only setter here that returns the builder, so it can be chained; the view setters return
     * Unit.
     */
    fun setColor(color: Int?): VideoViewHolderBuilder = apply {
        this.color = color
    }

    fun thumbnailCardView(cardView: CardView.() -> Unit) {
        this.thumbnailCardView = cardView
    }

    fun thumbnailImageView(imageView: ImageView.() -> Unit) {
        this.thumbnailImageView = imageView
    }

    fun thumbnailTitle(textView: TextView.() -> Unit) {
        this.thumbnailTitle = textView
    }

    fun thumbnailDuration(textView: TextView.() -> Unit) {
        this.thumbnailDuration = textView
    }

    fun playIconBackground(imageView: ImageView.() -> Unit) {
        this.playIconBackground = imageView
    }

    fun playIconArrow(imageView: ImageView.() -> Unit) {
        this.playIconArrow = imageView
    }

    /**
     * Color goes in positionally, possibly null, while every view lambda is named and falls back
     * to a no-op.
     */
    fun build(): VideoViewHolderParameters {
        return VideoViewHolderParameters(
            color, thumbnailCardView = thumbnailCardView ?: {},
            thumbnailImageView = thumbnailImageView ?: {},
            thumbnailTitle = thumbnailTitle ?: {},
            thumbnailDuration = thumbnailDuration ?: {},
            playIconBackground = playIconBackground ?: {},
            playIconArrow = playIconArrow ?: {}
        )
    }

}
