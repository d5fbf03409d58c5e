/*
 * Binds a recent-search row and its delete action. `bind` first lets the base holder set the row
 * click, then tints the icon with the tenant colour when a tenant is given, shows the title and
 * hides the parent label. Delete logs an exclusion event, slides the row out, then hands the item
 * to the listener for removal. Row clicks log a recent-item event through `trackItemClick`.
 */
package com.selvoro.search.presentation.ui

import com.selvoro.architecture.enum_.Tenant
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.slideLeftOut
import com.selvoro.architecture.extension.tint
import com.selvoro.search.databinding.SuggestionItemViewHolderBinding
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.utils.sendClickEventExcludeRecentItem
import com.selvoro.search.utils.sendClickEventRecentItem

internal class SearchItemRecentViewHolder(
    private val binding: SuggestionItemViewHolderBinding,
    private val tenant: Tenant?,
    listener: SearchListener
) : SearchItemViewHolder(binding, listener) {
    override fun bind(item: SearchSuggestionDomain, position: Int) {
        super.bind(item, position)
            binding.searchItemEditoria.text = item.parent
            tenant?.let {
                binding.searchItemIcon.tint(tenant.hexColor)
            }
            binding.searchItemText.text = item.title
            binding.searchItemEditoria.gone()
            binding.searchItemDelete.setOnClickListener {
                sendClickEventExcludeRecentItem(item.title, position)
                // The trailing block asks the listener to remove the item, then animates the view
                // back to zero offset so this holder, when reused for another item, is not left
                // shifted off-screen.
                binding.root.slideLeftOut(duration = 300, translationX = -1000f) {
                    listener.onDeleteClick(item)
                    binding.root.animate().translationX(0f)
                }
            }
    }

    override fun trackItemClick(item: SearchSuggestionDomain, position: Int) {
        sendClickEventRecentItem(item.title, position)
    }
}
