/*
 * Lists the bullet texts of a CardOferta. DiffUtil compares each newly submitted list with the
 * current one, and each row shows only the item's text in a holder built with the block's style.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.block.CardOferta

class CardOfertaBulletTextAdapter(private val style: DraftBlockStyle) :
    ListAdapter<CardOferta.BulletTexts, BulletTextViewHolder>(
        object : DiffUtil.ItemCallback<CardOferta.BulletTexts>() {
            /**
             * Rows match by id. If an item keeps its id but its text changes, that row is updated
             * in place, because the contents check below uses full equality.
             */
            override fun areItemsTheSame(oldItem: CardOferta.BulletTexts, newItem: CardOferta.BulletTexts) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: CardOferta.BulletTexts, newItem: CardOferta.BulletTexts) =
                oldItem == newItem
        }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletTextViewHolder {
        return BulletTextViewHolder.from(
            parent,
            style
        )
    }

    override fun onBindViewHolder(holder: BulletTextViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item.text)
    }

}
