/*
 * Shows an offer card's links as buttons. ListAdapter diffs each new list against the old one and
 * rebinds only the rows that changed.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.selvoro.draftjssdk.datatypeslocal.block.CardOferta

/**
 * The offer card's link buttons; a tap hands the link's url to [click].
 */
class CardOfertaButtonLinksAdapter(private val click: (String, Boolean) -> Unit) :
    ListAdapter<CardOferta.Links, ButtonLinksViewHolder>(
        object : DiffUtil.ItemCallback<CardOferta.Links>() {
            /**
             * Rows with the same id count as the same link, so a changed id shows up as a removal
             * plus an insertion rather than an update.
             */
            override fun areItemsTheSame(oldItem: CardOferta.Links, newItem: CardOferta.Links) =
                oldItem.id == newItem.id

            /**
             * Full equality of Links decides whether a matched row is rebound.
             */
            override fun areContentsTheSame(oldItem: CardOferta.Links, newItem: CardOferta.Links) =
                oldItem == newItem
        }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonLinksViewHolder {
        return ButtonLinksViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ButtonLinksViewHolder, position: Int) {
        holder.bind(getItem(position), click)
    }
}
