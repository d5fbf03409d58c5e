/*
 * Binds a recirculation card by setting its title and loading its image with Glide, using
 * placeholder and error drawables. The whole card is clickable, but a click runs onClick only when
 * the card has a cardUrl.
 */
package com.selvoro.shortvideos.ui.rail.adapter.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selvoro.shortvideos.ui.ConsumptionVO
import com.selvoro.shortvideos.ui.R
import com.selvoro.shortvideos.ui.databinding.RecirculationCardBinding
import com.selvoro.shortvideos.ui.rail.RecirculationCard

class RecirculationCardViewHolder(
    private val recirculationCardBinding: RecirculationCardBinding
) : RecyclerView.ViewHolder(recirculationCardBinding.root) {

    fun bind(item: ConsumptionVO) {
        // Any ConsumptionVO that is not a RecirculationCard fails this cast with a
        // ClassCastException.
        with(item as RecirculationCard) {
            recirculationCardBinding.root.setOnClickListener {
                with(item){
                    // A null cardUrl or a null onClick makes the click do nothing.
                    if (cardUrl != null)
                        onClick?.invoke()
                }
            }

            recirculationCardBinding.recirculationCardTitle.text = cardTitle
            Glide.with(recirculationCardBinding.root)
                .load(cardImg)
                .centerCrop()
                .placeholder(R.drawable.loading_animation)
                .error(R.drawable.error_image)
                .into(recirculationCardBinding.recirculationCardImage)
        }
    }

    companion object {
        fun from(parent: ViewGroup) : RecirculationCardViewHolder {

            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = RecirculationCardBinding.inflate(layoutInflater, parent, false)

            return RecirculationCardViewHolder(binding)
        }
    }
}
