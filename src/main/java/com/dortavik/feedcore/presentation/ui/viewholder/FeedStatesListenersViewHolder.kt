package com.dortavik.feedcore.presentation.ui.viewholder

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.tint
import com.dortavik.feedcore.R

/**
 * When we first open the feed we have different states:
 *
 * *  State waiting for results - when this state is active we want a loading to be shown to the
 * user
 *
 * *  State when we receive an error
 *
 */
class FeedStatesListenersViewHolder(
    itemView: View,
    retry: () -> Unit,
    feedColor: String,
    isDarkModeEnabled: Boolean,
) : RecyclerView.ViewHolder(itemView) {

    private val progressBar: ProgressBar = itemView.findViewById(R.id.feed_progress_bar)
    var retryButton: Button = itemView.findViewById(R.id.feed_retry_button)
    var errorMsg: TextView = itemView.findViewById(R.id.feed_error_msg)

    init {
        retryButton.setOnClickListener { retry.invoke() }

        // Dark mode keeps the theme's default tint; the feed color is applied only in light mode.
        if (!isDarkModeEnabled) {
            retryButton.tint(feedColor)
            progressBar.tint(feedColor)
        }
    }

    /**
     * The error text is only replaced on Error, so later states keep the old message. The retry
     * button shows in every state except Loading, NotLoading included.
     */
    fun bind(loadState: LoadState) {
        if (loadState is LoadState.Error) {
            errorMsg.text = loadState.error.localizedMessage
        }
        progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        retryButton.visibility = if (loadState is LoadState.Loading) View.GONE else View.VISIBLE
    }
}
