/*
 * Fills the default species result row from a SpeciesDomain and tints it with the tenant colour.
 * The row always shows title, description and metadata. The thumbnail, video overlay and editorial
 * label each depend on their own field. Every optional view is set to shown or hidden on each
 * bind, so a reused holder never keeps state from an earlier item. Click handling comes from the
 * base class's onClick, which is called separately from bind.
 */
package com.selvoro.search.presentation.ui

import android.content.res.ColorStateList
import android.graphics.Color
import com.selvoro.architecture.TimeAgoUtil
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.visible
import com.selvoro.search.SearchUiEvents
import com.selvoro.search.databinding.ViewHolderSpecieDefaultBinding
import com.selvoro.search.domain.model.SpeciesDomain

class SearchEspecieDefaultViewHolder(
    private val binding: ViewHolderSpecieDefaultBinding,
    events: SearchUiEvents?,
    private val tenant: Tenant,
    filter: String,
) : SearchEspeciesViewHolder(binding, events, filter) {

    override fun bind(domain: SpeciesDomain?) {
        with(binding) {
            // A null domain leaves every view as it was.
            domain?.let {
                title.text = it.title
                speciesDescription.text = it.description
                speciesMetadata.text = it.metadata

                // A non-null thumbnail shows the container and starts a load; the block given to
                // loadImage hides the container when called, and a null thumbnail hides it at
                // once.
                it.thumbnail?.let { thumbnailUrl ->
                    thumbnailContainer.visible()
                    thumbnail.loadImage(root.context, thumbnailUrl) {
                        thumbnailContainer.gone()
                    }
                } ?: thumbnailContainer.gone()

                if (it.type == SpeciesDomain.SpeciesType.Video) {
                    thumbnailMask.visible()
                    videoDetails.root.visible()
                    // Color.parseColor throws IllegalArgumentException if the tenant's hexColor is
                    // not a colour string it can parse, such as "#RRGGBB".
                    videoDetails.playIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(tenant.hexColor))
                    // sizeOrDuration is read as a duration only on this Video branch, where
                    // TimeAgoUtil.getDuration turns it into the text shown.
                    videoDetails.duration.text = TimeAgoUtil.getDuration(it.sizeOrDuration)
                } else {
                    thumbnailMask.gone()
                    videoDetails.root.gone()
                }

                if (it.isPubeditorial) {
                    especialPubLabel.visible()
                } else {
                    especialPubLabel.gone()
                }
            }
        }
    }
}
