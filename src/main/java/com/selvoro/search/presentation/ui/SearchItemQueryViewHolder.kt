/*
 * Shows a query suggestion row as formatted text built from the item's title and parent, with the
 * icon tinted for the tenant when one is given. A tap calls the listener's onQuerySearchClick
 * first and then trackItemClick, which sends two analytics events, one for the query item and one
 * for the magnifying glass, both carrying the item's title.
 */
package com.selvoro.search.presentation.ui

import com.selvoro.architecture.enum_.Tenant
import com.selvoro.architecture.extension.tint
import com.selvoro.search.R
import com.selvoro.search.databinding.KeywordItemViewHolderBinding
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.utils.sendClickEventMagnifyingGlass
import com.selvoro.search.utils.sendClickEventSearchQueryItem

internal class SearchItemQueryViewHolder(
    private val binding: KeywordItemViewHolderBinding,
    private val tenant: Tenant?,
    listener: SearchListener
) : SearchItemViewHolder(binding, listener) {

    override fun bind(item: SearchSuggestionDomain, position: Int) {
        with(binding) {
            // With a null tenant the icon keeps its layout tint.
            tenant?.let { searchItemIcon.tint(it.hexColor) }
            // The query_search_title resource formats the text using title as its first argument
            // and parent as its second.
            searchItemText.text = itemView.resources.getString(R.string.query_search_title, item.title, item.parent)
            root.setOnClickListener {
                listener.onQuerySearchClick(item)
                // The item and position are captured for each bind, so a reused holder reports the
                // row that was bound most recently.
                trackItemClick(item, position)
            }
        }
    }

    override fun trackItemClick(item: SearchSuggestionDomain, position: Int) {
        sendClickEventSearchQueryItem(item.title)
        sendClickEventMagnifyingGlass(item.title)
    }
}
