/*
 * Binds one menu entry into a row and reports taps on that row to the MenuItemEvents given at
 * construction.
 */
package com.selvoro.menu.presentation.ui

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.menu.databinding.MenuItemViewHolderBinding
import com.selvoro.menu.domain.model.MenuItem

open class MenuItemViewHolder(
    private val binding: MenuItemViewHolderBinding,
    private val listener: MenuItemEvents
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: MenuItem,
        showFooter: Boolean
    ) {
        binding.apply {
            // The listener is reset on every bind, so a recycled row reports the item it now
            // shows, not an earlier one.
            root.setOnClickListener { listener.onMenuItemClickListener(item) }
            globoGroupImg.isVisible = showFooter
            // The arrow shows only when the item has at least one child. A null list and an empty
            // list both hide it.
            menuArrrowIcon.isVisible = !item.children.isNullOrEmpty()
            menuItemTxt.text = item.name
        }
    }

    interface MenuItemEvents {
        fun onMenuItemClickListener(item: MenuItem)
    }

}
