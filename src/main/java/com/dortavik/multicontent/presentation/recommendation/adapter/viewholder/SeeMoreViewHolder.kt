/*
 * Renders the trailing "see more" tile of the recommendation row. The constructor's init block
 * styles the card, text, background and arrow through optional SeeMoreViewHolderParameters hooks.
 * hasPresetText then records whether any text is already in place after that styling. bind uses
 * this flag to decide whether the item's text may overwrite it. from inflates the layout
 * unattached so that RecyclerView can place it.
 */
package com.dortavik.multicontent.presentation.recommendation.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.dortavik.multicontent.databinding.ItemMultiContentRecomendationSeeMoreBinding
import com.dortavik.multicontent.presentation.recommendation.RecommendationLayout
import com.dortavik.multicontent.presentation.recommendation.SeeMoreViewHolderParameters

internal class SeeMoreViewHolder(
    private val binding: ItemMultiContentRecomendationSeeMoreBinding,
    recommendationParameters: SeeMoreViewHolderParameters?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        recommendationParameters?.apply {
            thumbnailCardView(binding.seeMoreCardView)
            textView(binding.seeMoreTextview)

            with(binding.backgroundView) {
                backgroundView(this)

                // A non-null color is applied after the backgroundView hook, so it overrides any
                // background color that hook set.
                color?.let {
                    setBackgroundColor(it)
                }
            }

            arrow(binding.seeMoreArrow)
        }
    }

    /**
     * This must stay declared below init, because Kotlin runs initializers in declaration order;
     * declared earlier, it would be read before the textView hook could set any text. It is
     * computed only once per holder.
     */
    private val hasPresetText = !binding.seeMoreTextview.text.isNullOrEmpty()

    fun bind(item: GenericItem, click: (RecommendationLayout.SeeMore) -> Unit) {
        // Other item types are ignored, so the text and click listener stay as the last bind left
        // them.
        if (item is RecommendationLayout.SeeMore) {
            with(binding) {
                seeMoreTextview.run {
                    // Filled only when no text was present after init, so text set by the textView
                    // callback in init is kept. Otherwise every bind shows the current item's text.
                    if (!hasPresetText) {
                        text = item.text
                    }
                }

                root.setOnClickListener {
                    click(item)
                }
            }
        }
    }

    companion object {
        fun from(
            parent: ViewGroup,
            recommendationParameters: SeeMoreViewHolderParameters?,
        ): RecyclerView.ViewHolder {
            return SeeMoreViewHolder(
                ItemMultiContentRecomendationSeeMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                recommendationParameters = recommendationParameters,
            )
        }
    }
}
