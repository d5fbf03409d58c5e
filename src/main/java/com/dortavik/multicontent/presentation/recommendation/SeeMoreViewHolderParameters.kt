/*
 * Styling for the see-more list item: an optional color plus receiver lambdas for its card,
 * background, text and arrow views.
 */
package com.dortavik.multicontent.presentation.recommendation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

data class SeeMoreViewHolderParameters(
    val color: Int?,
    val thumbnailCardView: CardView.() -> Unit,
    val backgroundView: View.() -> Unit,
    val textView: TextView.() -> Unit,
    val arrow: ImageView.() -> Unit
)
