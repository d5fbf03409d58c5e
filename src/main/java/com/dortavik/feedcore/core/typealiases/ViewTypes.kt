package com.dortavik.feedcore.core.typealiases

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A feed view holder handed to the host (OnBindCustomViewHolderParameter).
 */
typealias IViewHolder = RecyclerView.ViewHolder

/**
 * The layout an ad card draws its top bar into (CardAdsCustomUI).
 */
typealias DynamicLayout = ViewGroup
