/*
 * Lists search suggestions through a ListAdapter, choosing one of three view holders from each
 * item's type. RECENT items use a suggestion layout with tenant colouring, QUERY items use a
 * keyword layout, and every other type uses the suggestion layout with the view model and
 * lifecycle owner. Each holder gets the shared SearchListener and binds its item and position.
 * DiffUtil matches items by url and redraws them when they are no longer equal.
 */
package com.selvoro.search.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.search.databinding.KeywordItemViewHolderBinding
import com.selvoro.search.databinding.SuggestionItemViewHolderBinding
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.presentation.viewmodel.SearchViewModel

internal class SearchAdapter(
    private val searchListener: SearchListener,
    private val viewModel: SearchViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val tenant: Tenant? = null
) : ListAdapter<SearchSuggestionDomain, SearchItemViewHolder>(diffUtilCallback) {

    override fun getItemViewType(position: Int): Int {
        // The ordinal of the item's type is the view type, so onCreateViewHolder must compare it
        // with the same ordinals; with types [RECENT, QUERY, X], an X item gets view type 2 and
        // reaches the final branch.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchItemViewHolder {
        return if (viewType == SearchSuggestionDomain.Type.RECENT.ordinal) {
            SearchItemRecentViewHolder(
                binding = SuggestionItemViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                tenant = tenant,
                listener = searchListener
            )
        } else if (viewType == SearchSuggestionDomain.Type.QUERY.ordinal) {
            SearchItemQueryViewHolder(
                binding = KeywordItemViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener = searchListener,
                tenant = tenant
            )
        } else {
            SearchItemSuggestionViewHolder(
                binding = SuggestionItemViewHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                listener = searchListener,
                viewModel = viewModel,
                lifecycleOwner = lifecycleOwner
            )
        }
    }

    override fun onBindViewHolder(
        holder: SearchItemViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position), position)
    }

    companion object {
        /**
         * Two items with the same url count as the same row even if their titles differ;
         * areContentsTheSame then uses == to decide whether that row is bound again.
         */
        private val diffUtilCallback = object : DiffUtil.ItemCallback<SearchSuggestionDomain>() {
            override fun areItemsTheSame(
                oldItem: SearchSuggestionDomain,
                newItem: SearchSuggestionDomain
            ): Boolean = oldItem.url == newItem.url

            override fun areContentsTheSame(
                oldItem: SearchSuggestionDomain,
                newItem: SearchSuggestionDomain
            ): Boolean = oldItem == newItem

        }
    }
}
