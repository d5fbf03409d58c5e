/*
 * Groups an optional color with six callbacks, each handed one view of a video item (card,
 * thumbnail, title, duration, play icon parts).
 */
package com.dortavik.multicontent.presentation.recommendation

import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

data class VideoViewHolderParameters (
    val color: Int?,
    val thumbnailCardView : (CardView) -> Unit,
    val thumbnailImageView : (ImageView) -> Unit,
    val thumbnailTitle : (TextView) -> Unit,
    val thumbnailDuration : (TextView) -> Unit,
    val playIconBackground : (ImageView) -> Unit,
    val playIconArrow : (ImageView) -> Unit,
)
