/*
 * Binds a second-level heading block into a single TextView. Text that is not blank goes through
 * the supplied formatter together with the isGlobotipoEnabled flag, which returns the styled text
 * that is shown.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvoro.draftjssdk.datatypeslocal.block.HeaderTwo
import com.selvoro.draftjssdk.draftadapter.BaseBlockFormatter
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

open class HeaderTwoBinder(
    private val formatter: BaseBlockFormatter,
    private val isGlobotipoEnabled: Boolean) : BaseDraftBlockBinder<HeaderTwo, HeaderTwoBinder.HeaderTwoViewHolder>() {
    override fun bind(item: HeaderTwo, holder: HeaderTwoViewHolder) {
        // Blank text, whether empty or only whitespace, skips the formatter and is shown exactly
        // as it stands.
        holder.textView.text =
                if (item.text.isNotBlank())
                    formatter.format(item, holder.textView.context, holder.textView, isGlobotipoEnabled)
                else
                    item.text
    }

    override fun createHolder(parent: ViewGroup): HeaderTwoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_headertwo, parent, false)
        return HeaderTwoViewHolder(view).also {
            // This is set once when the holder is created, so link spans produced by the formatter
            // respond to taps on every later bind of this holder.
            it.textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    class HeaderTwoViewHolder(override val rootView: View) : GenericHolder {
        val textView = rootView.findViewById<TextView>(R.id.blockTextHeaderTwo)!!
    }
}
