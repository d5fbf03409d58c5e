/*
 * Renders a quote block as a coloured left bar beside text. bind colours the bar from the item's
 * style and passes non-blank text through the injected formatter together with isGlobotipoEnabled.
 * createHolder gives the text view a LinkMovementMethod once, so clickable spans in the formatted
 * text respond to taps.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.selvoro.draftjssdk.datatypeslocal.block.BlockQuote
import com.selvoro.draftjssdk.draftadapter.BaseBlockFormatter
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

open class BlockQuoteBinder(
    private val formatter: BaseBlockFormatter,
    private val isGlobotipoEnabled: Boolean
) : BaseDraftBlockBinder<BlockQuote, BlockQuoteBinder.BlockQuoteViewHolder>() {

    override fun bind(item: BlockQuote, holder: BlockQuoteViewHolder) {
        holder.leftBar.setBackgroundColor(item.style.colorPrimary)
        // Null or blank text skips the formatter and is set as it is, and null leaves the view
        // empty.
        holder.text.text = if (item.text.isNullOrBlank()) {
            item.text
        } else {
            formatter.format(item, holder.text.context, holder.text, isGlobotipoEnabled)
        }
    }

    override fun createHolder(parent: ViewGroup): BlockQuoteViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_blockquote, parent, false)
        return BlockQuoteViewHolder(view).apply {
            // Set once per holder rather than in each bind, since the movement method does not
            // depend on the item.
            text.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    class BlockQuoteViewHolder(override val rootView: View) : GenericHolder {
        val leftBar: View = rootView.findViewById(R.id.blockQuoteLeftBar)
        val text: TextView = rootView.findViewById(R.id.blockQuoteText)
    }

}
