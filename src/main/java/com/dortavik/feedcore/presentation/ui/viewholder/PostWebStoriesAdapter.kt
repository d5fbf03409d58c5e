/*
 * Adapter for web story items: it inflates post_webstories_item rows into PostStoriesViewHolder
 * and passes each one the feed colour, the dark-mode flag and postUiEvents. It binds items by
 * index from the list it was given.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.domain.model.postwebstories.PostWebStoriesPostsItem
import java.util.ArrayList

class PostWebStoriesAdapter(var feedColor: String, var isDarkModeEnabled: Boolean, var postUiEvents: FeedUiEvents?, listStories: ArrayList<PostWebStoriesPostsItem>?, var context: Context?) :
    RecyclerView.Adapter<PostStoriesViewHolder>() {

    /**
     * Keeps the caller's list object, not a copy, so the owner can refill it and then notify the
     * adapter.
     */
    private val listStoriesFinal: ArrayList<PostWebStoriesPostsItem>? = listStories

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostStoriesViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.post_webstories_item, parent, false).also {
            // postUiEvents is read when the holder is created, so holders made before it changes
            // keep the earlier value.
            return PostStoriesViewHolder(it, feedColor, isDarkModeEnabled, postUiEvents)
        }
    }

    override fun onBindViewHolder(holder: PostStoriesViewHolder, position: Int) {
        listStoriesFinal?.let { posts ->
            posts[position]?.let {
                holder.bind(it, position)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list gives 0 items.
        return listStoriesFinal?.size ?: 0
    }
}
