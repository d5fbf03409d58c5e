/*
 * Turns a fixed list of menu actions into tappable RecyclerView rows, each bound from its item's
 * icon, label and callback.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymembermenu.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.databinding.ViewFamilyMemberMenuItemBinding

/** The rows of the family member's menu; the last row has no divisor. */
class MenuAdapter(private val menuItems: List<MenuItem>) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewFamilyMemberMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewFamilyMemberMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menuItem = menuItems[position]
        with(holder.binding) {
            menuIcon.setImageResource(menuItem.iconId)
            menuLabel.text = menuItem.label
            // Set both ways because a recycled holder may keep the state of the row it showed
            // before.
            divisor.visibility = if (position == menuItems.lastIndex) View.GONE else View.VISIBLE
            // The listener is replaced on each bind, so a recycled row runs the action of the item
            // now at its position.
            root.setOnClickListener { menuItem.onClick() }
        }
    }

    override fun getItemCount(): Int = menuItems.size
}
