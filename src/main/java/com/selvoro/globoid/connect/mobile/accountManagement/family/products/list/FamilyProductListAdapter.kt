/*
 * Shows a list of family products in a RecyclerView, one row per item, in list order. Every holder
 * it creates receives the same coroutine scope, so their icon downloads end when that scope is
 * cancelled. The adapter never changes the list itself.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.products.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem
import kotlinx.coroutines.CoroutineScope

internal class FamilyProductListAdapter(
    private val items: ArrayList<FamilyProductListItem>,
    private val scope: CoroutineScope
) : RecyclerView.Adapter<FamilyProductListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyProductListViewHolder {
        return FamilyProductListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_family_product_list_item,
                parent,
                false
            ),
            scope,
            parent.context
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each bind restarts that holder's icon download, so a recycled row loads the icon for its new
     * item.
     */
    override fun onBindViewHolder(holder: FamilyProductListViewHolder, position: Int) {
        holder.bindFamilyProductItem(items[position])
    }
}
