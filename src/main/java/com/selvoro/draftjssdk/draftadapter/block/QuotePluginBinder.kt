/*
 * Renders a quote block as caption text, an optional author line prefixed with a dash, and a quote
 * image tinted in the style's primary color. createHolder inflates the layout, the holder caches
 * the three views, and bind fills them for each item.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selvoro.draftjssdk.datatypeslocal.block.QuotePlugin
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

open class QuotePluginBinder:
    BaseDraftBlockBinder<QuotePlugin, QuotePluginBinder.QuotePluginViewHolder>() {

    override fun bind(item: QuotePlugin, holder: QuotePluginViewHolder) {
        holder.caption.text = item.data.caption
        // The author is hidden first on every bind, so a null or blank author never leaves an
        // earlier item's line showing. Only a non-blank author is shown, e.g. "Anon" becomes "—
        // Anon".
        holder.author.visibility = View.GONE
        item.data.author?.let {
            if (!it.isBlank()) {
                holder.author.text = "— ${item.data.author}"
                holder.author.visibility = View.VISIBLE
            }
        }

        // ImageView.setColorFilter(int) tints the image with SRC_ATOP in the given color.
        holder.image.setColorFilter(item.style.colorPrimary)
    }

    override fun createHolder(parent: ViewGroup): QuotePluginViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_quote_plugin, parent, false)
        return QuotePluginViewHolder(view)
    }

    class QuotePluginViewHolder(override val rootView: View): GenericHolder {
        val image: ImageView = rootView.findViewById(R.id.quotePluginImage)
        val caption: TextView = rootView.findViewById(R.id.quotePluginCaption)
        val author: TextView = rootView.findViewById(R.id.quotePluginAuthor)
    }
}
