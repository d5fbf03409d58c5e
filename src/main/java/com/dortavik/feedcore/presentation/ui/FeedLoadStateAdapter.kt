/*
 * Supplies the load-state row for a paged feed: each holder is built from an inflated layout with
 * the retry callback, colour and dark-mode flag, then rebound whenever the LoadState changes.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.dortavik.feedcore.R
import com.dortavik.feedcore.presentation.ui.viewholder.FeedStatesListenersViewHolder
import kotlin.Unit

class FeedLoadStateAdapter(
    private var feedColor: String,
    var isDarkModeEnabled: Boolean,
    private val retry: () -> Unit,
) : LoadStateAdapter<FeedStatesListenersViewHolder>() {

    override fun onBindViewHolder(holder: FeedStatesListenersViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): FeedStatesListenersViewHolder {
        return FeedStatesListenersViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.feed_states_listeners_view_holder, parent, false),
            retry,
            feedColor,
            isDarkModeEnabled
        )
    }

    /**
     * The colour is read only in onCreateViewHolder, so holders already created keep their old
     * colour; isDarkModeEnabled behaves the same way.
     */
    fun updateColor(hexColor: String) { feedColor = hexColor }
}
