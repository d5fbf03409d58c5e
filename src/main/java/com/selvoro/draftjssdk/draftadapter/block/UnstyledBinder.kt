/*
 * Renders a plain paragraph block in a TextView whose links can be tapped. A block whose text is
 * blank collapses to zero height and is hidden. When the block carries move entity info, its text
 * color can be replaced. bind resets visibility and height on every call, so a recycled holder
 * never keeps the collapsed state of an earlier block.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoro.draftjssdk.datatypeslocal.block.Unstyled
import com.selvoro.draftjssdk.datatypeslocal.utils.returnsTextColorIfGoalMove
import com.selvoro.draftjssdk.draftadapter.BaseBlockFormatter
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

open class UnstyledBinder(
    private val formatter: BaseBlockFormatter,
    private val isGlobotipoEnabled: Boolean
) : BaseDraftBlockBinder<Unstyled, UnstyledBinder.UnstyledViewHolder>() {

    override fun createHolder(parent: ViewGroup): UnstyledViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_unstyled, parent, false)
        val unstyledViewHolder = UnstyledViewHolder(itemView)
        unstyledViewHolder.textView.movementMethod = LinkMovementMethod.getInstance()
        return unstyledViewHolder
    }

    override fun bind(item: Unstyled, holder: UnstyledViewHolder) {
        val shouldHide = item.text.isBlank()

        val layoutParams = holder.rootView.layoutParams
        // Both GONE and height 0 are set, and both are undone in the other branch.
        if (shouldHide) {
            holder.rootView.visibility = View.GONE
            layoutParams.height = 0
        } else {
            holder.rootView.visibility = View.VISIBLE
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        // Assigning the params back requests a new layout. Editing the object alone would leave
        // the old height on screen.
        holder.rootView.layoutParams = layoutParams

        holder.textView.text = if (shouldHide) {
            item.text
        } else {
            formatter.format(item, holder.textView.context, holder.textView, isGlobotipoEnabled)
        }

        val entityInfo = item.entityInfoMove
        if (entityInfo != null) {
            // For opaque black this gives "ff000000", with no '#' prefix. The helper's result goes
            // to Color.parseColor, which throws IllegalArgumentException on a string it cannot
            // parse.
            val currentColor = Integer.toHexString(holder.textView.currentTextColor)
            holder.textView.setTextColor(Color.parseColor(returnsTextColorIfGoalMove(entityInfo, currentColor)))
        }
    }

    class UnstyledViewHolder(override val rootView: View) : GenericHolder {
        val textView: TextView = rootView.findViewById<TextView>(R.id.blockTextUnstyled)
    }
}
