/*
 * Feeds a mixed list of consumption items into a RecyclerView, choosing a video page holder or an
 * ad holder for each item and wiring video holders to shared control observables. The item type
 * comes from getItemViewType, which drives onCreateViewHolder; onBindViewHolder then passes the
 * item data along with the observables or the ad loader. Volume subscriptions last from bind to
 * recycle, while the other controls and the progress bar last from attach to detach, so only pages
 * attached to the window receive them. Ad holders get no subscriptions.
 */
package com.selvoro.shortvideos.ui.consumption.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.selvoro.shortvideos.ui.ConsumptionVO
import com.selvoro.shortvideos.ui.advertise.loader.AdvertiseLoader
import com.selvoro.shortvideos.ui.consumption.adapter.viewholder.AdViewHolder
import com.selvoro.shortvideos.ui.consumption.adapter.viewholder.VideoPageViewHolder
import com.selvoro.shortvideos.ui.rail.ShortVideoVO

class PlayerListAdapter(private val mediaControlObservables: MediaControlObservables,
                        private val animationObservables: AnimationObservables
) : ListAdapter<ConsumptionVO, ViewHolder>(
    object : DiffUtil.ItemCallback<ConsumptionVO>() {
        /**
         * Identity is the id alone, so an item whose other fields change is treated as the same
         * row and rebound in place rather than removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItem: ConsumptionVO,
            newItem: ConsumptionVO
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: ConsumptionVO,
            newItem: ConsumptionVO
        ): Boolean = oldItem == newItem
    }) {

    companion object {
        private const val SHORT_VIDEO = 0
        private const val SHORT_ADVERTISE = 1
    }

    // Any view type other than SHORT_VIDEO, including an unexpected value, produces an
    // AdViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        if(viewType == SHORT_VIDEO)
            VideoPageViewHolder.from(parent)
        else
            AdViewHolder.from(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(holder is VideoPageViewHolder) {
            holder.bind(getItem(position), mediaControlObservables)
            // Volume is subscribed at bind time rather than on attach, and released only in
            // onViewRecycled, so a bound holder keeps its volume subscription even while detached.
            mediaControlObservables.volume?.subscribe(holder)
        } else if( holder is AdViewHolder) {
            holder.bind(getItem(position), AdvertiseLoader.getInstance())
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        if(holder is VideoPageViewHolder) {
            mediaControlObservables.playPause?.subscribe(holder)
            mediaControlObservables.share?.subscribe(holder)
            mediaControlObservables.like?.subscribe(holder)
            mediaControlObservables.close?.subscribe(holder)
            mediaControlObservables.ctaButton?.subscribe(holder)
            animationObservables.progressBar?.subscribe(holder)
        }

        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        if(holder is VideoPageViewHolder) {
            mediaControlObservables.playPause?.unsubscribe(holder)
            mediaControlObservables.share?.unsubscribe(holder)
            mediaControlObservables.like?.unsubscribe(holder)
            mediaControlObservables.close?.unsubscribe(holder)
            mediaControlObservables.ctaButton?.unsubscribe(holder)
            animationObservables.progressBar?.unsubscribe(holder)
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        if(holder is VideoPageViewHolder) {
            mediaControlObservables.volume?.unsubscribe(holder)
        }

        super.onViewRecycled(holder)
    }

    // ShortVideoVO items map to SHORT_VIDEO, and every other ConsumptionVO is treated as an
    // advertisement.
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is ShortVideoVO)
            SHORT_VIDEO
        else
            SHORT_ADVERTISE
    }
}
