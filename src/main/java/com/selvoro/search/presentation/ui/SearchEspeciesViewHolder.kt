/*
 * Base class for species result rows: subclasses fill their views in bind, and onClick attaches
 * the tap handler. A tap forwards the species to the optional events handler and then sends an
 * analytics event with title, filter and index.
 */
package com.selvoro.search.presentation.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvoro.search.SearchUiEvents
import com.selvoro.search.domain.model.SpeciesDomain
import com.selvoro.search.utils.sendClickEventResultItem

abstract class SearchEspeciesViewHolder(
    private val binding: ViewBinding,
    private val events: SearchUiEvents?,
    private val filter: String,
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(domain: SpeciesDomain?)

    /**
     * Binds no listener when domain is null, so any listener set before on the root stays in
     * place.
     */
    fun onClick(domain: SpeciesDomain?, index: Int) {
        domain?.let { species ->
            binding.root.setOnClickListener {
                events?.onSearchResultItemClick(species)
                sendClickEventResultItem(species.title, filter, index)
            }
        }
    }
}
