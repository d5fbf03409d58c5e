/*
 * Shows a review block as a title, a comment, a progress bar and a formatted score. Missing fields
 * become empty text or zero progress.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.selvoro.draftjssdk.datatypeslocal.block.Review
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R
import java.text.DecimalFormat

class ReviewBinder : BaseDraftBlockBinder<Review, ReviewBinder.ReviewViewHolder>() {

    override fun createHolder(parent: ViewGroup): ReviewBinder.ReviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)
        return ReviewViewHolder(view)
    }

    override fun bind(item: Review, holder: ReviewBinder.ReviewViewHolder) = holder.bindViews(item)

    inner class ReviewViewHolder(override val rootView: View) : GenericHolder {

        private val title = rootView.findViewById<TextView>(R.id.title_review)
        private val description = rootView.findViewById<TextView>(R.id.description_review)
        private val finalScore = rootView.findViewById<TextView>(R.id.reviewNote)
        private val progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)

        fun bindViews(review: Review) {
            title.text = review.data.reviewTitle ?: ""
            description.text = review.data.reviewComment ?: ""
            // The score is truncated before it is scaled, so 7.9 becomes 7 and a progress of 70; a
            // null score gives 0.
            progressBar.progress = review.data.finalScore?.let { it.toInt().times(10) } ?: 0
            val score = review.data.finalScore
            // The pattern keeps at most one decimal and drops a trailing zero, so 8.0 shows as "8"
            // and 7.5 as "7.5".
            val format = DecimalFormat("0.#").apply { maximumFractionDigits }
            finalScore.text = if (score != null) format.format(score) else ""
        }
    }
}
