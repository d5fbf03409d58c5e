/*
 * Binds a fixed list of linked accounts into RecyclerView rows, one inflated item layout per
 * holder. The list is only read by position here, so the count and the bindings agree only while
 * the caller leaves the list unchanged.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.databinding.ViewAssociatedAccountListItemBinding
import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.model.ExternalAssociation

/** The linked accounts: provider icon and name; the last row has no divisor. */
class AssociatedAccountsListAdapter(
    private val items: List<ExternalAssociation>
) : RecyclerView.Adapter<AssociatedAccountsListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewAssociatedAccountListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewAssociatedAccountListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            accountIcon.setImageResource(item.iconId)
            account.text = item.providerName
            // Holders are recycled, so visibility is set both ways on every bind; with 3 items,
            // positions 0 and 1 show the divisor and position 2 hides it.
            divisor.visibility = if (position == items.lastIndex) View.GONE else View.VISIBLE
        }
    }

    override fun getItemCount(): Int = items.size
}
