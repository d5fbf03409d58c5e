/*
 * Binds a ComeAround block. createHolder inflates the layout, and bind passes each item, together
 * with the listener given to the binder, to the holder. The holder writes the month, week, day and
 * summary text, colors three views with the style's primary color, and makes the whole card
 * clickable.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.selvoro.draftjssdk.datatypeslocal.block.ComeAround
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

class ComeAroundBinder(
        private val urlClickedListener: (String, Boolean) -> Unit
) : BaseDraftBlockBinder<ComeAround, ComeAroundBinder.ComeAroundViewHolder>() {

    override fun createHolder(parent: ViewGroup): ComeAroundViewHolder {
        return ComeAroundViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_comes_around, parent, false)
        )
    }

    override fun bind(item: ComeAround, holder: ComeAroundViewHolder) {
        holder.bindViews(item, urlClickedListener)
    }

    /**
     * As an inner class, each holder keeps a reference to its binder, but the listener still
     * arrives as a bindViews argument.
     */
    inner class ComeAroundViewHolder(override val rootView: View): GenericHolder {

        private val dayText: TextView = rootView.findViewById(R.id.item_comes_around_day_of_month)
        private val monthText: TextView = rootView.findViewById(R.id.item_comes_around_resume_month)
        private val weekText: TextView = rootView.findViewById(R.id.item_comes_around_resume_week)
        private val summaryDescription: TextView = rootView.findViewById(R.id.item_comes_around_resume_description)
        private val footerText: TextView = rootView.findViewById(R.id.item_comes_around_resume_footer)

        fun bindViews(
                item: ComeAround,
                urlClickedListener: (String, Boolean) -> Unit
        ) {
            monthText.text = item.data.month
            weekText.text = item.data.week
            dayText.text = item.data.day
            // The footer's text is never set here, only its color, so it keeps whatever the layout
            // gives it.
            monthText.setTextColor(item.style.colorPrimary)
            dayText.setTextColor(item.style.colorPrimary)
            footerText.setTextColor(item.style.colorPrimary)
            summaryDescription.text = item.data.summaryDescription
            // Each bind replaces the previous listener, so a recycled card reports the url of its
            // latest item, with true as the second argument.
            rootView.setOnClickListener {
                urlClickedListener.invoke(item.data.url, true)
            }
        }
    }
}
