/*
 * Collects optional styling lambdas for a see-more item's card, background, label and arrow views,
 * plus an optional colour, and packs them into a SeeMoreViewHolderParameters. Each setter keeps
 * only the latest lambda given, and build() swaps in a no-op for any part left unset, so the
 * parameters never carry null callbacks.
 */
package com.dortavik.multicontent.presentation.recommendation.builder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dortavik.multicontent.presentation.recommendation.SeeMoreViewHolderParameters

class SeeMoreViewHolderBuilder {

    private var color: Int? = null
    private var thumbnailCardView: (CardView.() -> Unit)? = null
    private var backgroundView: (View.() -> Unit)? = null
    private var seeMoreTextView: (TextView.() -> Unit)? = null
    private var seeMoreArrowIcon: (ImageView.() -> Unit)? = null

    constructor()

    /**
     * Runs the block on the new instance so callers can configure everything inline before calling
     * build().
     */
    constructor(init: SeeMoreViewHolderBuilder.() -> Unit): this() {
        this.init()
    }

    fun thumbnailCardView(cardView: CardView.() -> Unit) {
        this.thumbnailCardView = cardView
    }

    fun backgroundView(view: View.() -> Unit) {
        this.backgroundView = view
    }

    fun textView(textView: TextView.() -> Unit) {
        this.seeMoreTextView = textView
    }

    fun seeMoreArrowIcon(imageView: ImageView.() -> Unit) {
        this.seeMoreArrowIcon = imageView
    }

    /**
     * Unlike the view setters this returns the builder for chaining; a null colour reaches the
     * parameters unchanged.
     */
    fun setColor(color: Int?): SeeMoreViewHolderBuilder = apply {
        this.color = color
    }

    fun build(): SeeMoreViewHolderParameters {
        return SeeMoreViewHolderParameters(
            color,
            thumbnailCardView = thumbnailCardView ?: {},
            backgroundView = backgroundView ?: {},
            textView = seeMoreTextView ?: {},
            arrow = seeMoreArrowIcon ?: {}
        )
    }
}
