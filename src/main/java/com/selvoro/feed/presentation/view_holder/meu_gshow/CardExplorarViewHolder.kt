/*
 * Builds and fills the explore card in a RecyclerView: from inflates the layout without attaching
 * it to the parent, and bind picks the title text by asking UserInfoManager whether a
 * recommendation preference is selected.
 */
package com.selvoro.feed.presentation.view_holder.meu_gshow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.feed.R
import com.selvoro.feed.databinding.CardExplorarMeuGshowBinding

class CardExplorarViewHolder(
    private val binding: CardExplorarMeuGshowBinding,
    private val userInfo: UserInfoManager
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        // The preference is read on every bind, so a recycled holder shows the state at bind time
        // rather than at creation.
        binding.explorarTitle.text =
            if (userInfo.isRecPreferenceSelected()) {
                binding.root.context.getString(R.string.card_explorar_selected)
            } else {
                binding.root.context.getString(R.string.card_explorar_default)
            }
        binding.explorarButton.setOnClickListener {
        }
    }

    companion object {
        fun from(parent: ViewGroup, userInfo: UserInfoManager): CardExplorarViewHolder {
            val binding = CardExplorarMeuGshowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CardExplorarViewHolder(binding, userInfo)
        }
    }
}
