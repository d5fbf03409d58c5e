/*
 * Shows a list of GenericItem entries as either video cards or see-more cells. getItemViewType
 * picks the type from the item's class, onCreateViewHolder builds the matching holder with its
 * optional parameters, and onBindViewHolder binds the item with the matching click callback. The
 * diff callback lets ListAdapter update only the rows that changed when a new list is submitted.
 */
package com.dortavik.multicontent.presentation.recommendation.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.dortavik.multicontent.domain.RecommendedVideo
import com.dortavik.multicontent.presentation.recommendation.RecommendationLayout
import com.dortavik.multicontent.presentation.recommendation.SeeMoreViewHolderParameters
import com.dortavik.multicontent.presentation.recommendation.VideoViewHolderParameters
import com.dortavik.multicontent.presentation.recommendation.adapter.viewholder.RecommendationViewHolder
import com.dortavik.multicontent.presentation.recommendation.adapter.viewholder.SeeMoreViewHolder

private class RecommendationDiffCallback : DiffUtil.ItemCallback<GenericItem>() {

    override fun areItemsTheSame(oldItem: GenericItem, newItem: GenericItem): Boolean {
        // Row identity is the uniqueIdentifier alone, so an item that keeps its id but changes
        // fields is rebound in place, not removed and inserted.
        return oldItem.uniqueIdentifier == newItem.uniqueIdentifier
    }

    override fun areContentsTheSame(oldItem: GenericItem, newItem: GenericItem): Boolean {
        // Relies on equals, so what counts as changed content depends on how each GenericItem
        // defines equality.
        return oldItem == newItem
    }
}

internal class RecommendationAdapter(
    private val clickRecommendedVideo: (RecommendedVideo) -> Unit,
    private val clickSeeMore: (RecommendationLayout.SeeMore) -> Unit,
    private val videoViewHolderParameters: VideoViewHolderParameters?,
    private val seeMoreViewHolderParameters: SeeMoreViewHolderParameters?,
) : ListAdapter<GenericItem, RecyclerView.ViewHolder>(RecommendationDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_VIDEO yields a see-more holder.
        return if (viewType == VIEW_TYPE_VIDEO) {
            RecommendationViewHolder.from(parent, videoViewHolderParameters)
        } else {
            SeeMoreViewHolder.from(parent, seeMoreViewHolderParameters)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other class is left unbound.
        if (holder is RecommendationViewHolder) {
            holder.bind(getItem(position), clickRecommendedVideo)
        } else if (holder is SeeMoreViewHolder) {
            holder.bind(getItem(position), clickSeeMore)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every item that is not a RecommendedVideo, whatever its class, maps to the see-more
        // type.
        return if (getItem(position) is RecommendedVideo) {
            VIEW_TYPE_VIDEO
        } else {
            VIEW_TYPE_SEE_MORE
        }
    }

    companion object {
        const val VIEW_TYPE_VIDEO = 1
        const val VIEW_TYPE_SEE_MORE = 2
    }
}
