/*
 * Adapts the shared PostViewHolder to AMP story posts. setPost first runs the base binding with
 * the post cast to PostStoryAmp. In light mode it then sets the title to white and tints the icon
 * and bottom line with feedColor. setupClickListener replaces the base click handling with a
 * single listener on the story card.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.selvoro.architecture.extension.tint
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.core.util.AnalyticsUtil
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostStoryAmp
import com.dortavik.feedcore.presentation.ui.PostViewsFactory.Companion.PostViewHolder
import com.dortavik.feedcore.presentation.widget.MediaWidget

/**
 * Custom VH for AMP type post item
 */
class PostStoryAmpViewHolder(
    context: Context?,
    view: View,
    feedColor: String,
    isDarkModeEnabled: Boolean
) :
    PostViewHolder(context, view, feedColor, isDarkModeEnabled = isDarkModeEnabled) {

    private val bottomLine: View = view.findViewById(R.id.native_story_amp_item_bottom_line)
    private val icon: ImageView = view.findViewById(R.id.native_story_amp_item_icon)
    private val card: CardView = view.findViewById(R.id.native_story_amp_card)

    override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
        // Passing anything other than a PostStoryAmp throws ClassCastException at this cast.
        super.setPost(post as PostStoryAmp, postUiEvents)

        if (!isDarkModeEnabled) {
            setTextColor(title, "#ffffff")
            // feedColor is nullable in the base class; without it no tint is applied.
            feedColor?.let {
                icon.tint(it)
                bottomLine.tint(it)
            }
        }
    }

    override fun setupClickListener(
        itemView: View,
        media: MediaWidget,
        post: Post,
        postUiEvents: FeedUiEvents?,
        adapterPosition: Int,
        analyticsUtil: AnalyticsUtil?
    ) {
        // The click reports the adapterPosition passed in at setup, not a position read at click
        // time.
        card.setOnClickListener {
            postUiEvents?.postClickEvent(post = post, position = adapterPosition)
        }
    }
}
