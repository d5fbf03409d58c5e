/*
 * Shows a fixed list of associated-provider items in a RecyclerView, inflating one row layout per
 * holder and handing each holder the adapter's coroutine scope and the parent's context. Binding
 * passes the item at the given position to the holder, so all per-row drawing and click handling
 * live in the view holder.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.model.AssociatedProviderListItem
import kotlinx.coroutines.CoroutineScope

internal class AssociatedProvidersListAdapter(
    private val items: List<AssociatedProviderListItem>,
    private val scope: CoroutineScope
) : RecyclerView.Adapter<AssociatedProvidersListViewHolder>() {

    /**
     * Set from the parent each time a holder is created and read only right after, in
     * onCreateViewHolder, so it is never accessed before initialisation.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AssociatedProvidersListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_associated_provider_list_item, parent, false
        )
        context = parent.context
        return AssociatedProvidersListViewHolder(view, scope, context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: AssociatedProvidersListViewHolder,
        position: Int
    ) {
        holder.bindItem(items[position])
    }
}
