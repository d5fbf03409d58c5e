/*
 * Shows home menu entries in a RecyclerView from its own mutable copy of the given list, so hiding
 * an entry leaves the caller's list untouched. find looks an entry up by key and wraps it in an
 * Entry, whose hide removes it and redraws. Binding always reads the current copy, so positions
 * and the last-row divisor follow removals.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.home.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.databinding.ViewAccountManagementHomeMenuItemBinding

/**
 * The home menu's rows. An entry found by its key can be hidden; the last shown row has no divisor.
 */
class MenuAdapter(menuItems: List<MenuItem>) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    private val shownItems = menuItems.toMutableList()

    /**
     * The first match wins; returns null when no shown item has the key, for example after it was
     * hidden.
     */
    fun find(key: MenuItemKey): Entry? = shownItems.firstOrNull { it.key == key }?.let { Entry(it) }

    inner class Entry(private val menuItem: MenuItem) {
        fun hide() {
            // Looks the row up again instead of storing a position, so earlier removals don't
            // shift it; hiding the same entry twice finds -1 the second time and does nothing.
            val position = shownItems.indexOf(menuItem)
            if (position >= 0) {
                shownItems.removeAt(position)
                // The whole list is rebound, so the row that has just become last also loses its
                // divisor.
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(val binding: ViewAccountManagementHomeMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewAccountManagementHomeMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menuItem = shownItems[position]
        with(holder.binding) {
            menuIcon.setImageResource(menuItem.iconId)
            menuTitle.text = menuItem.label
            menuSubtitle.text = menuItem.description
            // If the last of 4 rows is hidden, index 2 becomes lastIndex and its divisor is hidden
            // on the rebind.
            menuDivisor.visibility = if (position == shownItems.lastIndex) View.GONE else View.VISIBLE
            root.setOnClickListener { menuItem.onClick() }
        }
    }

    override fun getItemCount(): Int = shownItems.size
}
