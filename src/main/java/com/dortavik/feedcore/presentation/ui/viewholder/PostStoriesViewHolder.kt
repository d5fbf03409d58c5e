/*
 * Binds one web story item in a RecyclerView: title text, background image, and a card click that
 * reports the item and its position through FeedUiEvents. Views are looked up once at construction
 * and reused on every bind. In dark mode the title turns white and the icon and bottom line are
 * tinted with feedColor.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.tint
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.domain.model.postwebstories.PostWebStoriesPostsItem

/**
 * Custom View Holder for Webstories
 */
class PostStoriesViewHolder(
    itemView: View,
    var feedColor: String,
    var isDarkModeEnabled: Boolean,
    var postUiEvents: FeedUiEvents?
) : RecyclerView.ViewHolder(itemView) {

    private val card: CardView = itemView.findViewById(R.id.native_webstories_card)
    private val imgBackground: ImageView = itemView.findViewById(R.id.post_image_webstories)
    private val title: TextView = itemView.findViewById(R.id.post_webstories_title)

    private val icon: ImageView = itemView.findViewById(R.id.native_webstories_amp_item_icon)
    private val bottomLine: View = itemView.findViewById(R.id.native_webstories_amp_item_bottom_line)

    /**
     * The click lambda captures position at bind time, so the caller must pass the position for
     * this bind.
     */
    fun bind(webStoriesPostsItem: PostWebStoriesPostsItem, position: Int) {
        title.text = webStoriesPostsItem.titleContent

        // The image is loaded with the item view's own context rather than a stored one.
        imgBackground.loadImage(itemView.context, webStoriesPostsItem.image)

        card.setOnClickListener {
            postUiEvents?.postClickEvent(post = webStoriesPostsItem, position = position)
        }

        if (isDarkModeEnabled) {
            title.setTextColor(Color.WHITE)
            icon.tint(feedColor)
            bottomLine.tint(feedColor)
        }
    }
}
