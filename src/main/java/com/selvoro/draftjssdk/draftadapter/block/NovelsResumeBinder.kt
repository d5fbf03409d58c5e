/*
 * Binds a novels-resume block into a card with a date split into month, weekday and day, an
 * optional media thumbnail that opens the item's url, and a description that collapses or expands
 * when its read-more button is tapped. The binder only inflates the layout and hands each item to
 * the holder's bindViews, along with the listener and image loader it was built with. The holder
 * keeps the expanded state in isExpanded between taps.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.selvoro.draftjssdk.datatypeslocal.block.NovelsResume
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.R

internal class NovelsResumeBinder(
    private val urlClickedListener: (String, Boolean) -> Unit,
    private val imageLoader: ImageLoaderInterface
) : BaseDraftBlockBinder<NovelsResume, NovelsResumeBinder.NovelsResumeViewHolder>() {
    override fun createHolder(parent: ViewGroup) = NovelsResumeViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_novels_resume, parent, false)
    )

    override fun bind(item: NovelsResume, holder: NovelsResumeViewHolder) =
        holder.bindViews(item, urlClickedListener, imageLoader)

    inner class NovelsResumeViewHolder(override val rootView: View) : GenericHolder {
        // Only the read-more click listener changes this flag; because it starts false, the first
        // tap expands the description.
        var isExpanded: Boolean = false
        private val monthText: TextView = rootView.findViewById(R.id.item_novels_resume_month)
        private val weekText: TextView = rootView.findViewById(R.id.item_comes_novels_resume_day_of_week)
        private val dayText: TextView = rootView.findViewById(R.id.item_novels_resume_day_of_month)
        private val videoCard: CardView = rootView.findViewById(R.id.item_novels_resume_media_container)
        private val thumbnail: ImageView = rootView.findViewById(R.id.item_novels_resume_thumbnail)
        private val videoIcon: ImageView = rootView.findViewById(R.id.playlist_duration_play_icon)
        private val videoIconCaption: TextView = rootView.findViewById(R.id.playlist_duration_text)
        val description: TextView = rootView.findViewById(R.id.item_novels_resume_description)
        val readMoreButton: TextView = rootView.findViewById(R.id.item_novels_resume_readmore_btn)

        fun bindViews(
            item: NovelsResume,
            urlClickedListener: (String, Boolean) -> Unit,
            imageLoader: ImageLoaderInterface
        ) {
            monthText.text = item.data.month
            weekText.text = item.data.week
            dayText.text = item.data.day
            // The media card shows only when a thumbnail exists, so orEmpty below only satisfies
            // the non-null parameter, since null is already excluded here.
            if (item.data.thumbnail != null) {
                videoCard.visibility = View.VISIBLE
                imageLoader.loadImage(item.data.thumbnail.orEmpty(), thumbnail, 0, 0, 0)
                // A tap forwards the url with true and does nothing when the item has no url.
                videoCard.setOnClickListener {
                    item.data.url?.let {
                        urlClickedListener(it, true)
                    }
                }
            } else {
                videoCard.visibility = View.GONE
                // Clearing the listener stops a recycled holder from keeping the previous item's
                // click target.
                videoCard.setOnClickListener(null)
            }
            videoIconCaption.text = "Assista ao capítulo"
            description.text = item.data.description
            // The style's primary color tints the month, the day, the play icon background and the
            // read-more text, so every part of the card follows the block's color.
            monthText.setTextColor(item.style.colorPrimary)
            dayText.setTextColor(item.style.colorPrimary)
            videoIcon.backgroundTintList = ColorStateList.valueOf(item.style.colorPrimary)
            readMoreButton.setTextColor(item.style.colorPrimary)
            expandOrHideDescription()
        }

        // Installs the toggle listener, and each tap switches the description between two lines
        // and no line limit. It also swaps the button's text and content description to match the
        // new state.
        private fun expandOrHideDescription() {
            readMoreButton.setOnClickListener {
                if (isExpanded) {
                    description.maxLines = 2
                    isExpanded = false
                    readMoreButton.text = "ler mais"
                    readMoreButton.contentDescription = "ler mais"
                } else {
                    description.maxLines = Int.MAX_VALUE
                    isExpanded = true
                    readMoreButton.text = "ler menos"
                    readMoreButton.contentDescription = "ler menos"
                }
            }
        }
    }
}
