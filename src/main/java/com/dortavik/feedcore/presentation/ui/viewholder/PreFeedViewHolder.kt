package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.ui.PostViewsFactory

class PreFeedViewHolder(context: Context?, val view: View, feedColor: String, private val getPreFeed: (() -> View?)?, isDarkModeEnabled: Boolean) :
    PostViewsFactory.Companion.PostViewHolder(context, view, feedColor, isDarkModeEnabled = isDarkModeEnabled) {

    fun setPost() {
        with(view.findViewById<FrameLayout>(R.id.pre_feed_frame_layout)) {
            // A null provider or a null view leaves the frame as it is. Otherwise the frame holds
            // only the view given, taken from any parent it still has, and takes its visibility.
            getPreFeed?.invoke()?.let {
                removeAllViews()
                (it.parent as? ViewGroup)?.removeView(it)
                addView(it)
                visibility = it.visibility
            }
        }
    }
}
