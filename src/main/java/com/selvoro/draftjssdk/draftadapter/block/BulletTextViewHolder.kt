/*
 * A RecyclerView holder for one bullet line. The dot is tinted once with the style given at
 * creation, and bind only replaces the text. from inflates the layout against the parent without
 * attaching it, as RecyclerView requires, and then wraps it.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.draftadapter.R

class BulletTextViewHolder(binding: View, private val style: DraftBlockStyle) : RecyclerView.ViewHolder(binding) {
    private val textView = binding.findViewById<TextView>(R.id.item_bullet_text_view)

    init {
        // The tint is set in init, not in bind, so every string this holder shows uses the colour
        // of the style it was created with.
        binding.findViewById<View>(R.id.bullet_dot_view).backgroundTintList =
                ColorStateList.valueOf(style.colorPrimary)
    }

    fun bind(item: String) {
        textView.text = item
    }

    companion object {
        fun from(parent: ViewGroup, style: DraftBlockStyle): BulletTextViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_bullettext_view_holder, parent, false
            )

            return BulletTextViewHolder(view, style)
        }
    }
}
