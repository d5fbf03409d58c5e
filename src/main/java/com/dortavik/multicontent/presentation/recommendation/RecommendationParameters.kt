/*
 * Holds the settings that RecommendationLayout applies to its own widgets and passes to its
 * adapter.
 */
package com.dortavik.multicontent.presentation.recommendation

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortavik.multicontent.domain.RecommendedVideo

/**
 * quantity trims the list only when it is from 1 to the list size; 0 or a larger value shows every
 * item.
 */
data class RecommendationParameters(
    val title: TextView.() -> Unit,
    val recyclerView: RecyclerView.() -> Unit,
    val videoViewHolder: VideoViewHolderParameters?,
    val seeMoreViewHolder: SeeMoreViewHolderParameters?,
    val clickVideo: (RecommendedVideo) -> Unit,
    val clickSeeMore: (RecommendationLayout.SeeMore) -> Unit,
    val quantity: Int
)
