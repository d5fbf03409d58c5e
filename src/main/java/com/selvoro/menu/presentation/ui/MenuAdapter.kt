/*
 * Renders menu items through MenuItemViewHolder, passing clicks to the given listener and diffing
 * list updates.
 */
package com.selvoro.menu.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.selvoro.menu.databinding.MenuItemViewHolderBinding
import com.selvoro.menu.domain.model.MenuItem
import com.selvoro.menu.enums.MenuType

class MenuAdapter(
    private val listener: MenuItemViewHolder.MenuItemEvents,
    private val type: MenuType,
) : ListAdapter<MenuItem, MenuItemViewHolder>(diffUtilCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MenuItemViewHolder(
            MenuItemViewHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener
        )

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) =
        holder.bind(getItem(position), showFooter(position))

    /**
     * True only for the last row of a MENU list: with 5 items, position 4 gets a footer, and
     * SUBMENU lists never do.
     */
    private fun showFooter(position: Int) =  itemCount == position + 1 && type == MenuType.MENU

    companion object {

        private val diffUtilCallback = object : DiffUtil.ItemCallback<MenuItem>() {
            // Identity is the URL, so two items that both lack a URL count as the same item;
            // contents are compared by equality.
            override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem) =
                oldItem.url == newItem.url

            override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem) =
                oldItem == newItem
        }
    }
}
