/*
 * Renders a collapsible summary card whose bullet lines come from the summary blocks' text.
 * SummaryBinder creates a SummaryViewHolder and feeds it the list on bind; the holder hosts a
 * nested list of bullet rows and toggles it from a click on the title. Each click flips the
 * expanded flag, shows or hides the bullets, swaps the chevron and the title text, and calls
 * onClick only when the card opens.
 */
package com.dortavik.multicontent.presentation.binders.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.visible
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.dortavik.multicontent.R
import com.dortavik.multicontent.domain.MultiContentHeader

class SummaryBinder(
    var onClick: () -> Unit
) : GenericBinder {

    override fun bind(item: GenericItem, holder: GenericHolder) {
        // An item or holder of any other type is ignored without error, so nothing is submitted
        // for it.
        if (holder is SummaryViewHolder && item is MultiContentHeader.Summary) {
            // Only each block's text is kept, in the same order as summaryBlocks; an empty block
            // list submits an empty list.
            val list = item.summaryBlocks.map { it.text }
            holder.submit(list)
        }
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_content_summary, parent, false)
        return SummaryViewHolder(view, onClick)
    }

    class SummaryViewHolder(
        override val rootView: View,
        var onClick: () -> Unit
    ) : GenericHolder {

        /**
         * Starts collapsed, so the first click counts as opening the card and fires onClick.
         */
        private var expanded = false

        private val cardOfertaBulletTextAdapter = SummaryBulletTextAdapter()
        private val bulletText: RecyclerView = rootView.findViewById(R.id.summary_bullet_text_recycler_view)
        private val imageView: ImageView = rootView.findViewById(R.id.arrow_down_imageview)

        init {
            bulletText.adapter = cardOfertaBulletTextAdapter
            rootView.findViewById<TextView>(R.id.summary_title).apply {
                setOnClickListener {
                    // setExpanded toggles first and returns the new state, so true means the card
                    // just opened: onClick runs and the expanded title is shown.
                    text = if (setExpanded()) {
                        this@SummaryViewHolder.onClick()
                        context.getText(R.string.multicontent_summary_title)
                    } else {
                        context.getText(R.string.multicontent_see_summary_title)
                    }
                }
            }
        }

        private fun setExpanded(): Boolean {
            if (expanded) {
                bulletText.gone()
            } else {
                bulletText.visible()
            }
            // The chevron is picked from the old state: closing an open card shows the down arrow,
            // and opening a closed one shows the up arrow.
            imageView.setImageResource(if (expanded) R.drawable.ic_summary_chevron_down else R.drawable.ic_summary_chevron_up)
            expanded = !expanded
            return expanded
        }

        /**
         * Hands the bullet strings to the nested adapter; it doesn't change whether the list is
         * shown.
         */
        fun submit(list: List<String>) = cardOfertaBulletTextAdapter.submitList(list)
    }
}
