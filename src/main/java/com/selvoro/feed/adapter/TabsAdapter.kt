/*
 * Shows the fixed list of tabs from TabsListData and keeps one of them selected through
 * selectedIndex, which starts at the first tab. Tapping a tab moves the selection, redraws only
 * the two affected rows and then reports the tab's type to onTabSelected.
 */
package com.selvoro.feed.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.feed.adapter.model.TabsListData
import com.selvoro.feed.databinding.TabsViewholderBinding
import com.selvoro.feed.model.TabsItem
import com.selvoro.feed.model.TabsType

internal class TabsAdapter(val context: Context) : RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {

    var selectedIndex = 0
    var onTabSelected: ((tab: TabsType) -> Unit)? = null
    val listaTabs: List<TabsItem> = TabsListData.listaTabs

    inner class TabViewHolder(val binding: TabsViewholderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(tabItem: TabsItem) {
            binding.tituloTab.text = tabItem.titulo
            binding.icTab.setImageResource(tabItem.icon)

            // The selected tab gets bold text and a selected root, and every other tab is reset,
            // which matters because holders are recycled.
            if (position == selectedIndex) {
                binding.tituloTab.setTypeface(null, Typeface.BOLD)
            } else {
                binding.tituloTab.setTypeface(null, Typeface.NORMAL)
            }
            binding.root.isSelected = position == selectedIndex

            binding.root.setOnClickListener {
                // For example, with tab 0 selected, tapping tab 2 sets selectedIndex to 2 and
                // rebinds rows 0 and 2; tapping the selected tab again skips the redraw but still
                // invokes the callback.
                if (selectedIndex != position) {
                    val old = selectedIndex
                    selectedIndex = position
                    notifyItemChanged(old)
                    notifyItemChanged(position)
                }
                onTabSelected?.invoke(listaTabs[position].type)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding = TabsViewholderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TabViewHolder(binding)
    }

    override fun getItemCount(): Int = listaTabs.size

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.bind(tabItem = listaTabs[position])
    }
}
