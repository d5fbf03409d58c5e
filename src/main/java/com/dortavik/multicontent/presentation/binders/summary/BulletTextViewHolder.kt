/*
 * Holds one bulleted summary row: it wraps an inflated bullet-text layout, keeps its text view,
 * and sets a single string into it on bind. The companion factory inflates the row against the
 * parent without attaching it, so a list adapter can create holders on demand.
 */
package com.dortavik.multicontent.presentation.binders.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dortavik.multicontent.R

class BulletTextViewHolder(binding: View) : RecyclerView.ViewHolder(binding) {

    /**
     * Looked up once at construction, so bind only assigns text and does no view search per item.
     */
    private val textView: TextView = binding.findViewById(R.id.item_bullet_text_view)

    init {
        binding.findViewById<View>(R.id.bullet_dot_view)
    }

    fun bind(item: String) {
        textView.text = item
    }

    companion object {
        fun from(parent: ViewGroup): BulletTextViewHolder {
            // The parent is passed only to resolve layout params; attachToRoot is false because
            // the list attaches the row.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_content_summary_bullet_text, parent, false)
            return BulletTextViewHolder(view)
        }
    }
}
