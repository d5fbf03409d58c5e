/*
 * Shows a paging load state as a spinner or a retry button with an error message. `init` runs once
 * per holder: it wires the retry button and tints both views with the tenant colour. `bind` sets
 * the message only for Error. Example: Loading shows only the spinner, while Error shows the retry
 * button with the error's message.
 */
package com.selvoro.search.presentation.ui

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.architecture.extension.tint
import com.selvoro.search.databinding.SearchResultsFeedStatesListenersViewHolderBinding

class SearchResultsFeedStatesListenersViewHolder(
    private val binding: SearchResultsFeedStatesListenersViewHolderBinding,
    retry: () -> Unit,
    tenant: Tenant
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.retryButton.setOnClickListener { retry.invoke() }
        binding.retryButton.tint(tenant.hexColor)
        binding.searchProgressBar.tint(tenant.hexColor)
    }

    fun bind(loadState: LoadState) {
        if (loadState is LoadState.Error) {
            binding.errorMsg.text = loadState.error.localizedMessage
        }
        // Spinner and retry button are mutually exclusive: exactly one is visible for any state.
        binding.searchProgressBar.isVisible = loadState is LoadState.Loading
        binding.retryButton.isVisible = loadState !is LoadState.Loading
    }
}
