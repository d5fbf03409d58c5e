/*
 * Shows a fixed list of explore items in a RecyclerView, one title card per item. Each card is
 * tinted with the colour of the tenant named by a string, and shows a thumbnail only when the item
 * has one. A tap sends an analytics event with the title and position, then passes the item's url
 * to the optional events handler.
 */
package com.selvoro.search.presentation.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.tint
import com.selvoro.architecture.extension.visible
import com.selvoro.search.SearchUiEvents
import com.selvoro.search.databinding.ExploreItemViewHolderBinding
import com.selvoro.search.domain.model.NativeSearch
import com.selvoro.search.utils.sendClickEventExploreItem

/**
 * The list is fixed when the adapter is built, and getItemCount always reports its size; a null
 * events handler still lets clicks send analytics.
 */
class ExploreAdapter(
    private val exploreItemsList: List<NativeSearch.ExploreItem>,
    private val events: SearchUiEvents?,
    private val tenant: String
) : RecyclerView.Adapter<ExploreAdapter.ExploreItemViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ExploreItemViewHolder {
        val binding = ExploreItemViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ExploreItemViewHolder(binding, parent.context)
    }

    override fun getItemCount(): Int = exploreItemsList.size

    override fun onBindViewHolder(
        holder: ExploreItemViewHolder,
        position: Int,
    ) {
        // Keeps each bound holder out of RecyclerView's recycled pool, so its views and pending
        // image load stay with the item bound here.
        holder.setIsRecyclable(false)
        holder.bind(exploreItemsList[position], position)
    }

    inner class ExploreItemViewHolder(
        private val binding: ExploreItemViewHolderBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NativeSearch.ExploreItem, position: Int) = with(binding) {
            exploreItemTitle.text = item.title
            // The tint colour comes from the hexColor of the Tenant that Tenant.get finds for the
            // tenant string given to the adapter.
            root.tint(Tenant.get(tenant).hexColor)

            // Thumbnail and gradient are switched together: both are shown before loading, and
            // without a thumbnail the gradient is hidden.
            if (item.thumbnail != null) {
                exploreItemThumbnail.visible()
                exploreItemThumbnailGradient.visible()
                exploreItemThumbnail.loadImage(
                    context,
                    item.thumbnail
                ) {
                    exploreItemThumbnailGradient.gone()
                    exploreItemThumbnail.gone()
                }
            } else {
                exploreItemThumbnailGradient.gone()
            }

            // The listener captures this item and position, so the analytics event and the url
            // sent to events always match the row that was bound.
            binding.root.setOnClickListener {
                sendClickEventExploreItem(
                    item.title,
                    position
                )
                events?.onExploreItemClick(item.url)
            }

        }

    }

}
