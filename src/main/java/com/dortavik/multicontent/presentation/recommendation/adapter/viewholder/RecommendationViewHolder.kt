/*
 * Renders one recommended video tile in a RecyclerView row. from inflates the row layout without
 * attaching it to the parent, because RecyclerView attaches rows itself. It also hands an optional
 * VideoViewHolderParameters to the constructor. The init block passes each view once to its
 * matching styling hook. bind then fills in the thumbnail, duration and title for each item the
 * adapter delivers, and routes taps to the caller's click lambda.
 */
package com.dortavik.multicontent.presentation.recommendation.adapter.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.selvoro.architecture.extension.loadImage
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.dortavik.multicontent.databinding.ItemMultiContentRecomendationBinding
import com.dortavik.multicontent.domain.RecommendedVideo
import com.dortavik.multicontent.presentation.recommendation.VideoViewHolderParameters

internal class RecommendationViewHolder(
    private val binding: ItemMultiContentRecomendationBinding,
    videoViewHolder: VideoViewHolderParameters?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Styling runs once per holder rather than on every bind, so recycled holders keep it; with
     * null parameters the layout's own styling is left untouched.
     */
    init {
        videoViewHolder?.apply {
            thumbnailCardView(binding.thumbnailCardView)
            thumbnailTitle(binding.railContentTitle)
            thumbnailImageView(binding.recommendationItemImageview)
            thumbnailDuration(binding.railContentDurationTime)
            playIconBackground(binding.itemContentPlayBtn)

            with(binding.postPlayVideoIconCenter) {
                // The tint is applied before playIconArrow runs, so that hook can still change or
                // replace it.
                color?.let {
                    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(it))
                }
                playIconArrow(this)
            }
        }
    }

    fun bind(item: GenericItem, click: (RecommendedVideo) -> Unit) {
        // Items of any other GenericItem type are skipped, leaving the views and click listener
        // from any earlier bind in place.
        if (item is RecommendedVideo) {
            with(binding) {
                // The listener is set again on every bind so that a recycled holder reports its
                // current item, not the one it showed before.
                root.setOnClickListener {
                    click(item)
                }

                recommendationItemImageview.loadImage(
                    root.context,
                    item.thumbnail
                )

                railContentDurationTime.text = item.duration
                railContentTitle.text = item.title
            }
        }
    }

    companion object {
        fun from(
            parent: ViewGroup,
            videoViewHolder: VideoViewHolderParameters?,
        ): RecyclerView.ViewHolder {
            return RecommendationViewHolder(
                ItemMultiContentRecomendationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                videoViewHolder
            )
        }
    }
}
