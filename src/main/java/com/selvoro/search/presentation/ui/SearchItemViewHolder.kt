/*
 * Common base for search rows. `bind` sets a row click that first passes the item to the listener
 * and then calls the subclass's `trackItemClick` to log its own event. Subclasses call
 * `super.bind` before their own setup.
 */
package com.selvoro.search.presentation.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvoro.search.domain.model.SearchSuggestionDomain

internal sealed class SearchItemViewHolder(
    private val binding: ViewBinding,
    val listener: SearchListener
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun trackItemClick(item: SearchSuggestionDomain, position: Int)

    open fun bind(item: SearchSuggestionDomain, position: Int) {
        binding.root.setOnClickListener {
            listener.onSearchClick(item)
            trackItemClick(item, position)
        }
    }
}
