/*
 * Renders a block with a title and a nested list of linked rows. The outer binder inflates a
 * layout holding a title and a RecyclerView, and each outer holder owns its own inner adapter.
 * Binding pushes the block's items into that adapter, which redraws its rows. Tapping a row hands
 * that row's url to the listener given at construction, with the floating-browser flag false.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.draftjssdk.datatypeslocal.block.EntendaOCaso
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

open class EntendaOCasoBinder(private val urlClickedListener: (link: String, showFloatingBrowser: Boolean) -> Unit) :
    BaseDraftBlockBinder<EntendaOCaso, EntendaOCasoBinder.EntendaOCasoViewHolder>() {

    /**
     * Both the rows and the title are overwritten on every bind, so a reused holder keeps nothing
     * from the block it showed before.
     */
    override fun bind(item: EntendaOCaso, holder: EntendaOCasoViewHolder) {
        holder.entendaOCasoAdapter.updateItems(item.data.items)
        holder.contentDataTitle.text = item.data.title
    }

    override fun createHolder(parent: ViewGroup): EntendaOCasoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.list_entenda_o_caso, parent, false)
        return EntendaOCasoViewHolder(view)
    }

    inner class EntendaOCasoViewHolder(override val rootView: View) : GenericHolder {
        /**
         * Each holder gets its own adapter built with the binder's listener, so rows of different
         * blocks never share a list.
         */
        val entendaOCasoAdapter = EntendaOCasoAdapter(urlClickedListener)
        val contentDataTitle = rootView.findViewById<TextView>(R.id.list_entenda_o_caso_title)!!

        private val recyclerView = rootView.findViewById<RecyclerView>(R.id.list_entenda_o_caso_recyclerview)!!

        init {
            recyclerView.adapter = entendaOCasoAdapter
        }
    }

    class EntendaOCasoAdapter(val urlClickedListener: (link: String, showFloatingBrowser: Boolean) -> Unit) : RecyclerView.Adapter<EntendaOCasoAdapter.ViewHolder>() {
        private val items = mutableListOf<EntendaOCaso.Item>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_related_articles, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // The row is stored here so the click listener, attached once in the holder's init,
            // reads the row now shown rather than the row the holder was created for.
            holder.item = item
            val relatedArticlesText = holder.itemView.findViewById<TextView>(R.id.related_articles_text)
            relatedArticlesText.text = item.title
            // colorPrimary goes straight to setTextColor, so it must already be a packed color int
            // and not a resource id.
            holder.itemView.findViewById<TextView>(R.id.related_articles_text).setTextColor(item.style.colorPrimary)
        }

        /**
         * Copies the given rows into the adapter's own list and redraws every row; an empty list
         * leaves the inner list blank.
         */
        fun updateItems(items: List<EntendaOCaso.Item>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var item: EntendaOCaso.Item? = null

            init {
                itemView.findViewById<TextView>(R.id.related_articles_text).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.related_articles_text).setOnClickListener {
                    // item is null until the first onBindViewHolder, so a tap before then does
                    // nothing.
                    item?.let { clickedItem ->
                        urlClickedListener.invoke(clickedItem.url, false)
                    }
                }
            }
        }
    }
}
