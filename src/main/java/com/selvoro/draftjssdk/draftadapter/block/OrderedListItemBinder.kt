/*
 * Binds one ordered list item, which shows its position number and a dot, both in the style's
 * primary color, beside the item's text after it goes through the shared block formatter.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.selvoro.draftjssdk.datatypeslocal.block.OrderedListItem
import com.selvoro.draftjssdk.draftadapter.BaseBlockFormatter
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

internal open class OrderedListItemBinder(
    private val formatter: BaseBlockFormatter,
    private val isGlobotipoEnabled: Boolean
) : BaseDraftBlockBinder<OrderedListItem, OrderedListItemBinder.OrderedListItemViewHolder>() {
    override fun bind(item: OrderedListItem, holder: OrderedListItemViewHolder) {
        with(holder) {
            itemPosition.setTextColor(item.style.colorPrimary)
            dot.setTextColor(item.style.colorPrimary)
            // An orderedPosition of 3 is shown as the text 3.
            itemPosition.text = item.orderedPosition.toString()
            // Blank text is shown as it is and skips the formatter. Any other text is formatted
            // with the text view's own context, the view itself and the globotipo flag given at
            // construction.
            text.text = if (item.text.isBlank()) {
                item.text
            } else {
                formatter.format(item, text.context, text, isGlobotipoEnabled)
            }
        }
    }

    override fun createHolder(parent: ViewGroup): OrderedListItemViewHolder = OrderedListItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ordered_list_item, parent, false)
    )

    internal class OrderedListItemViewHolder(override val rootView: View) : GenericHolder {
        val itemPosition: TextView = rootView.findViewById(R.id.orderedListItemPosition)
        val dot: TextView = rootView.findViewById(R.id.orderedListItemDot)
        val text: TextView = rootView.findViewById(R.id.orderedListItemText)
    }
}
