/*
 * Renders a trending block as a titled list of ranked items, where each tap reports the item's url
 * through the listener passed to the binder. Every bind builds a new TrendingsItemsAdapter over
 * the block's item list and installs it on the holder's RecyclerView, instead of refilling an
 * existing adapter. The block's primary colour is handed to that adapter and applied to each
 * item's title.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.draftjssdk.datatypeslocal.block.Trendings
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

class TrendingsBinder(
    private val urlClickedListener: (String, Boolean) -> Unit
) : BaseDraftBlockBinder<Trendings, TrendingsBinder.TrendingsViewHolder>() {

    override fun createHolder(parent: ViewGroup): TrendingsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_trendings, parent, false)
        return TrendingsViewHolder(view)
    }

    override fun bind(item: Trendings, holder: TrendingsViewHolder) {
        holder.bindViews(item, urlClickedListener)
    }

    inner class TrendingsViewHolder(override val rootView: View) : GenericHolder {

        private val trendingsRecyclerView = rootView.findViewById<RecyclerView>(R.id.trends_recycle_view)
        private val trendingsTitle = rootView.findViewById<TextView>(R.id.trends_header)

        /**
         * Replacing the adapter discards the previous rows on each bind, so nothing from an
         * earlier block stays when this holder is recycled.
         */
        fun bindViews(item: Trendings, urlClickedListener: (String, Boolean) -> Unit) {
            trendingsRecyclerView.adapter = TrendingsItemsAdapter(
                item.data.trendingItems,
                urlClickedListener,
                item.style.colorPrimary
            )
            // The block's header text is appended after a fixed prefix.
            trendingsTitle.text = "Mais lidas ${item.data.header}"
        }
    }

    /**
     * Keeps the list it is given and has no method to change it, so new data means a new adapter.
     */
    class TrendingsItemsAdapter(
        private val trendingsItemsList: List<Trendings.TrendingItem>,
        private val urlClickedListener: (String, Boolean) -> Unit,
        private val colorPrimary: Int
    ) : RecyclerView.Adapter<TrendingsItemsAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trending, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Destructuring is positional and follows the order of TrendingItem's components;
            // reordering its properties would put the wrong values into these four names.
            val (index, url, section, title) = trendingsItemsList[position]
            holder.titleTv.let {
                it.text = title
                it.contentDescription = title
                it.setTextColor(colorPrimary)
            }
            holder.sectionTv.let {
                it.text = section
                it.contentDescription = section
            }
            // The rank shown comes from the item's own index value, not from its adapter position.
            holder.rankingTv.text = index
            // The listener is set again on every bind so a recycled row reports its current url,
            // always with false as the second argument.
            holder.itemView.setOnClickListener {
                urlClickedListener(url, false)
            }
        }

        override fun getItemCount(): Int {
            return trendingsItemsList.size
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rankingTv: TextView = itemView.findViewById(R.id.trend_item_position)
            val titleTv: TextView = itemView.findViewById(R.id.trend_item_title)
            val sectionTv: TextView = itemView.findViewById(R.id.trend_item_header)
        }
    }
}
