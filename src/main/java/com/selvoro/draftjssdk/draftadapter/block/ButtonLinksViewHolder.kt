/*
 * Shows one link of a CardOferta as a button inside a RecyclerView row. The from function inflates
 * the row, and bind fills in the button label and sends taps to a shared click callback.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.draftjssdk.datatypeslocal.block.CardOferta
import com.selvoro.draftjssdk.draftadapter.R

class ButtonLinksViewHolder(binding: View) : RecyclerView.ViewHolder(binding) {

    private val button: Button = binding.findViewById(R.id.link_button)

    /**
     * Each tap reports the item's url, with false as the second argument. When url is null the tap
     * does nothing. Each call replaces the previous listener, so a recycled row only reports its
     * latest item.
     */
    fun bind(item: CardOferta.Links, click: (String, Boolean) -> Unit) {
        button.text = item.text
        button.setOnClickListener {
            item.url?.let {
                click.invoke(it, false)
            }
        }
    }

    companion object {
        fun from(parent: ViewGroup): ButtonLinksViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return ButtonLinksViewHolder(layoutInflater.inflate(R.layout.item_link_button_view_holder, parent, false))
        }
    }
}
