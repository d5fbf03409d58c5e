/*
 * Binds each string of the submitted list to a BulletTextViewHolder; ListAdapter diffs lists by
 * string equality.
 */
package com.dortavik.multicontent.presentation.binders.summary

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * The summary's bullet lines, one BulletTextViewHolder each.
 */
class SummaryBulletTextAdapter :
    ListAdapter<String, BulletTextViewHolder>(
        object : DiffUtil.ItemCallback<String>() {
            /**
             * A line has no id but its text, so an edited line diffs as a removal plus an
             * insertion.
             */
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletTextViewHolder =
        BulletTextViewHolder.from(parent)

    override fun onBindViewHolder(holder: BulletTextViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
