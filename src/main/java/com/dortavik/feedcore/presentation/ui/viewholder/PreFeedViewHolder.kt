package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.ui.PostViewsFactory

class PreFeedViewHolder(context: Context?, val view: View, feedColor: String, private val getPreFeed: (() -> View?)?, isDarkModeEnabled: Boolean) :
    PostViewsFactory.Companion.PostViewHolder(context, view, feedColor, isDarkModeEnabled = isDarkModeEnabled) {

    fun setPost() {
        with(view.findViewById<FrameLayout>(R.id.pre_feed_frame_layout)) {
            // A null provider or a null view leaves the frame as it is. The frame then takes the
            // child's visibility.
            getPreFeed?.invoke()?.let {
                addView(it)
                visibility = it.visibility
            }
        }
    }
}
