/*
 * Paging adapter for species search results. Every position uses `SearchEspecieDefaultViewHolder`,
 * built with the adapter's events, tenant and filter. Binding passes the item and its position to
 * the holder for both display and click handling. The diff callback lets paged updates change only
 * the rows that differ.
 */
package com.selvoro.search.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.search.SearchUiEvents
import com.selvoro.search.databinding.ViewHolderSpecieDefaultBinding
import com.selvoro.search.domain.model.SpeciesDomain

internal class SearchResultsAdapter(
    private val events: SearchUiEvents?,
    private val tenant: Tenant,
    private val filter: String
) :
    PagingDataAdapter<SpeciesDomain, SearchEspeciesViewHolder>(
        diffUtilCallback
    ) {

    override fun onBindViewHolder(holder: SearchEspeciesViewHolder, position: Int) {
        // `getItem` may return null while a page is still a placeholder; the value is passed to
        // the holder as is.
        val item = getItem(position)
        holder.bind(item)
        holder.onClick(item, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = SearchEspecieDefaultViewHolder(
        ViewHolderSpecieDefaultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        events,
        tenant,
        filter
    )

    companion object {
        private val diffUtilCallback =
            object : DiffUtil.ItemCallback<SpeciesDomain>() {

                // Identity is the URL and content is full equality. Example: an item whose URL is
                // unchanged but whose other fields changed counts as the same row with new
                // contents, so it is rebound rather than removed and reinserted.
                override fun areItemsTheSame(
                    oldItem: SpeciesDomain,
                    newItem: SpeciesDomain
                ) = oldItem.url == newItem.url

                override fun areContentsTheSame(
                    oldItem: SpeciesDomain,
                    newItem: SpeciesDomain
                ) = oldItem == newItem
            }
    }
}
