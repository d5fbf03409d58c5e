/*
 * Feeds a RecyclerView with a mixed list of ConsumptionVO items, drawing ShortVideoVO entries with
 * RailItemViewHolder and RecirculationCard entries with RecirculationCardViewHolder.
 * getItemViewType maps each item to a type code, onCreateViewHolder builds the holder for that
 * code, and onBindViewHolder casts back by the same code before binding. Setters store visibility
 * flags, callbacks and a preview target position that later create and bind calls read. The click
 * callback must be set before any video item is bound.
 */
package com.selvoro.shortvideos.ui.rail.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.selvoro.shortvideos.ui.ConsumptionVO
import com.selvoro.shortvideos.ui.rail.RecirculationCard
import com.selvoro.shortvideos.ui.rail.ShortVideoVO
import com.selvoro.shortvideos.ui.rail.adapter.viewholders.RailItemViewHolder
import com.selvoro.shortvideos.ui.rail.adapter.viewholders.RecirculationCardViewHolder

class RailItemAdapter : ListAdapter<ConsumptionVO, RecyclerView.ViewHolder>(
    VideoDiffCallback()
) {

    /**
     * Read only in onCreateViewHolder, so a change affects holders created after it, not ones
     * already built.
     */
    private var thumbTitleVisibility: Boolean = false

    private var playButtonVisibility: Boolean = true

    /**
     * Lateinit: binding a video item before setThumbTitleVisibility(callback) is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onRailItemClick: (String, String, Int) -> Unit

    private var onRailItemPreview: ((String, String, Int) -> Unit)? = null

    /**
     * Passed to every video bind; null until assignPreviewForThumbAtPosition is called.
     */
    private var previewTargetPosition: Int? = null

    private var assignedPreview: View? = null

    companion object {
        private const val TYPE_SHORTS_VIEWHOLDER= 0
        private const val TYPE_RECIRCULATION_CARD_VIEWHOLDER= 1

        private class VideoDiffCallback : DiffUtil.ItemCallback<ConsumptionVO>() {
            override fun areItemsTheSame(
                oldItem: ConsumptionVO, newItem: ConsumptionVO
            ): Boolean {
                // Matching ids mark the same item across lists, so an item whose fields change is
                // updated in place rather than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ConsumptionVO, newItem: ConsumptionVO
            ): Boolean {
                // Data-class equality compares every constructor field, so toggling liked on a
                // ShortVideoVO counts as a content change.
                return oldItem == newItem
            }
        }
    }

    /**
    * @return ordinal of ViewHolder layout used
    */
    override fun getItemViewType(position: Int): Int {
        // Any ConsumptionVO subtype other than the two named falls back to the video layout.
        return when (val item: ConsumptionVO = currentList[position]) {
            is ShortVideoVO -> TYPE_SHORTS_VIEWHOLDER
            is RecirculationCard -> TYPE_RECIRCULATION_CARD_VIEWHOLDER
            else -> TYPE_SHORTS_VIEWHOLDER
        }
    }

    /**
     * Creates layout for each position using ViewHolder factories
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {

            TYPE_SHORTS_VIEWHOLDER ->
                return RailItemViewHolder.from(parent, thumbTitleVisibility, playButtonVisibility)

            TYPE_RECIRCULATION_CARD_VIEWHOLDER ->
                return RecirculationCardViewHolder.from(parent)

            else -> return RailItemViewHolder.from(parent, thumbTitleVisibility, playButtonVisibility)
        }
    }

    /**
    * @param holder ViewHolder to be binded.
    */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Switches on the holder's own type code, so each cast matches the holder
        // onCreateViewHolder built for that code.
        when (holder.itemViewType) {
            TYPE_SHORTS_VIEWHOLDER -> {
                val viewHolder = holder as RailItemViewHolder
                val current = getItem(position)
                viewHolder.bind(current, position, onRailItemClick, onRailItemPreview, previewTargetPosition)
            }

            TYPE_RECIRCULATION_CARD_VIEWHOLDER -> {
                val viewHolder = holder as RecirculationCardViewHolder
                val current = getItem(position)
                viewHolder.bind(current)
            }
        }
    }

    fun setThumbTitleVisibility(show: Boolean) {
        this.thumbTitleVisibility = show
    }


    fun setPlayButtonVisibility(show: Boolean) {
        this.playButtonVisibility = show
    }

    /**
     * Same name as the visibility setter, but this overload stores the item click callback.
     */
    fun setThumbTitleVisibility(
        onRailItemClick: (String, String, Int) -> Unit
    ) {
        this.onRailItemClick = onRailItemClick
    }

    fun setRecirculationCard(
        recirculationCard: RecirculationCard?
    ) {

        // A null card leaves the list untouched. Otherwise the card is appended at the end only
        // when the list has no RecirculationCard yet, so at most one is added.
        recirculationCard?.let { card ->
            val newList: MutableList<ConsumptionVO> = currentList.toMutableList()
            val containsCard = newList.any {it is RecirculationCard}
            if (containsCard == false) {
                newList.add(card)
                this.submitList(newList)
            } else {
                // Passing the list already shown makes ListAdapter skip the update.
                this.submitList(currentList)
            }

        }

    }

    fun setActionOnRailItemPreview(
        onRailItemPreview: (String, String, Int) -> Unit
    ) {
        this.onRailItemPreview = onRailItemPreview
    }

    fun assignPreviewForThumbAtPosition(
        position: Int
    ) {
        // Only stored, with no notify call, so it reaches holders on their next bind.
        previewTargetPosition = position
    }

    fun revokeAssignedPreview() {
        assignedPreview = null
    }
}
