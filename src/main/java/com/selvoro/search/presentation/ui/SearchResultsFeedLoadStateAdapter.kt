/*
 * Adapter for a paging load-state row, shown beside the results list. `LoadStateAdapter` by
 * default shows a row only while the state is Loading or Error. Each created holder receives the
 * retry callback and the tenant used for tinting, and each bind passes the current state to it.
 */
package com.selvoro.search.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.search.databinding.SearchResultsFeedStatesListenersViewHolderBinding

class SearchResultsFeedLoadStateAdapter(
    private var tenant: Tenant,
    private val retry: () -> Unit
) : LoadStateAdapter<SearchResultsFeedStatesListenersViewHolder>() {
    override fun onBindViewHolder(holder: SearchResultsFeedStatesListenersViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): SearchResultsFeedStatesListenersViewHolder {

        val viewBinding = SearchResultsFeedStatesListenersViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchResultsFeedStatesListenersViewHolder(viewBinding, retry, tenant)
    }
}
