/*
 * Renders a table block as a horizontal grid RecyclerView of header and regular cells. bind pushes
 * the block's flat list of cells into the holder's single adapter and sets the title. It also sets
 * the grid's span count to the block's column count, so the order of cells in tableItems decides
 * where each one lands. The adapter picks a header or cell layout for each position from the
 * item's header flag. It hides the trailing divider on cells flagged as last.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.draftjssdk.datatypeslocal.block.TablePlugin
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

open class TablePluginBinder : BaseDraftBlockBinder<TablePlugin, TablePluginBinder.TablePluginViewHolder>() {

    override fun bind(item: TablePlugin, holder: TablePluginViewHolder) {
        // Refills the holder's one adapter, which is created with the holder and kept across
        // binds.
        holder.tablePluginAdapter.updateRows(item.data.tableItems)
        holder.dataTitle.text = item.data.title
        (holder.recyclerView.layoutManager as GridLayoutManager).spanCount = item.data.columnCount
        // Keep every table cell in the view cache
        holder.recyclerView.setItemViewCacheSize(item.data.tableItems.size)
    }

    override fun createHolder(parent: ViewGroup): TablePluginViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_table_plugin, parent, false)
        return TablePluginViewHolder(view)
    }

    /**
     * Not inner, so it holds no reference to the binder.
     */
    class TablePluginViewHolder(override val rootView: View) : GenericHolder {

        val tablePluginAdapter = TablePluginAdapter()

        val dataTitle: TextView = rootView.findViewById(R.id.list_table_plugin_title)

        val recyclerView: RecyclerView = rootView.findViewById(R.id.list_table_plugin_recyclerview)

        init {
            recyclerView.adapter = tablePluginAdapter
            // Starts with one span, which bind replaces with the block's column count. With
            // HORIZONTAL orientation the grid fills the spans of one column before moving
            // sideways. With 3 spans, cells 0 to 2 form the first column and cell 3 starts the
            // second.
            recyclerView.layoutManager = GridLayoutManager(rootView.context, 1, RecyclerView.HORIZONTAL, false)
        }
    }

    class TablePluginAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val tableItems = mutableListOf<TablePlugin.TableItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View type 0 is a header, 1 a regular cell
            return if (viewType == 0) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_table_plugin_header, parent, false)
                HeaderViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_table_plugin, parent, false)
                ItemViewHolder(view)
            }
        }

        override fun getItemCount(): Int {
            return tableItems.size
        }

        /**
         * The view type from getItemViewType decides which holder arrives here, so each branch
         * reads only the fields its layout has.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = tableItems[position]

            if(holder is ItemViewHolder) {
                holder.text.text = item.content
                // Both branches are needed because holders are recycled; a holder that last showed
                // a final cell would otherwise keep its divider hidden.
                if (item.lastItem) {
                    holder.divisor.visibility = View.GONE
                } else {
                    holder.divisor.visibility = View.VISIBLE
                }
            } else if (holder is HeaderViewHolder) {
                // Header layouts have no divider, so lastItem is not read for them.
                holder.header.text = item.content
            }
        }

        fun updateRows(tableItems: List<TablePlugin.TableItem>) {
            this.tableItems.clear()
            this.tableItems.addAll(tableItems)
            // Full refresh of every cell, since the old and new rows are not compared.
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            val item = tableItems[position]

            // Header items give 0, matching the check in onCreateViewHolder; any other value would
            // fall to the regular-cell layout there.
            return if (item.header) {
                0
            } else {
                1
            }
        }

        class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val divisor: View = itemView.findViewById(R.id.table_plugin_end_divisor)
            val text: TextView = itemView.findViewById(R.id.table_plugin_text)
        }

        class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val header: TextView = itemView.findViewById(R.id.table_plugin_header_text)
        }
    }
}
