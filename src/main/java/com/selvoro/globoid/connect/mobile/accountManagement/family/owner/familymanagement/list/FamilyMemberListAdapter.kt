/*
 * Feeds the given list of family member items to a RecyclerView, one row per item, each drawn by
 * its own view holder that receives the item at bind time.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import kotlinx.coroutines.CoroutineScope

class FamilyMemberListAdapter(
    private val items: List<FamilyMemberItem>,
    private val scope: CoroutineScope
) : RecyclerView.Adapter<FamilyMemberListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyMemberListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_family_member_list_item, parent, false)

        // The parent's context lets the holder resolve string resources, and the adapter's scope
        // is passed on to each row's avatar view.
        return FamilyMemberListViewHolder(view, parent.context, scope)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FamilyMemberListViewHolder, position: Int) {
        holder.bindFamilyMemberItem(items[position])
    }
}
