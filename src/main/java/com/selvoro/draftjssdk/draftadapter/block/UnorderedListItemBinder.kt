/*
 * Renders a bullet-list item as text in a TextView whose links can be tapped. createHolder sets
 * the movement method once per holder. bind fills in the text, using the shared formatter only
 * when the text has visible content.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvoro.draftjssdk.datatypeslocal.block.UnorderedListItem
import com.selvoro.draftjssdk.draftadapter.BaseBlockFormatter
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

open class UnorderedListItemBinder(
    private val formatter: BaseBlockFormatter,
    private val isGlobotipoEnabled: Boolean
) : BaseDraftBlockBinder<UnorderedListItem, UnorderedListItemBinder.UnorderedListItemViewHolder>() {

    override fun createHolder(parent: ViewGroup): UnorderedListItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_unorderedlist, parent, false)
        val unorderedListItemViewHolder = UnorderedListItemViewHolder(itemView)
        // LinkMovementMethod makes clickable spans from the formatter respond to taps; without it,
        // links would render but do nothing.
        unorderedListItemViewHolder.textView.movementMethod = LinkMovementMethod.getInstance()
        return unorderedListItemViewHolder
    }

    override fun bind(item: UnorderedListItem, holder: UnorderedListItemViewHolder) {
        // Blank text such as "  " is shown as-is and skips the formatter. Unlike UnstyledBinder,
        // the row stays visible.
        holder.textView.text = if (item.text.isBlank()) {
            item.text
        } else {
            formatter.format(item, holder.textView.context, holder.textView, isGlobotipoEnabled)
        }
    }

    class UnorderedListItemViewHolder(override val rootView: View) : GenericHolder {
        val textView: TextView = rootView.findViewById(R.id.item_unordered_text)
    }
}
