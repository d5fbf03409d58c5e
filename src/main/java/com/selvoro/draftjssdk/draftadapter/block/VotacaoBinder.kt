/*
 * Renders a poll block as a card with a title and a button that opens the poll URL. bind restyles
 * the card in one of two ways, depending on whether the poll has an image. With no image, it shows
 * a tinted top line, a bordered background and a button at its default width. With an image, it
 * loads the image and widens the button to the full width. Each branch sets every view the other
 * one changes, so a recycled holder shows no leftover state.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoro.draftjssdk.datatypeslocal.block.Votacao
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.R

open class VotacaoBinder(private val urlClickedListener: (url: String, isExternalLink: Boolean) -> Unit,
                    private val imageLoader: ImageLoaderInterface
) : BaseDraftBlockBinder<Votacao, VotacaoBinder.VotacaoViewHolder>() {

    override fun createHolder(parent: ViewGroup): VotacaoBinder.VotacaoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_votacao, parent, false)
        return VotacaoViewHolder(itemView)
    }

    override fun bind(item: Votacao, holder: VotacaoViewHolder) {
        holder.votacaoTitle.text = item.data.pollTitle
        // The button is tinted with the block's primary color on every bind. The same color tints
        // the top line when there is no image.
        holder.votacaoButton.backgroundTintList = ColorStateList.valueOf(item.style.colorPrimary)
        // The listener is replaced on each bind, so it captures the current item's pollUrl. The
        // URL is reported as not external.
        holder.votacaoButton.setOnClickListener { v: View? ->
            urlClickedListener(item.data.pollUrl, false)
        }
        val pollImage = item.data.pollImage
        if (pollImage == null) {
            holder.votacaoLayout.setBackgroundResource(R.drawable.votacao_background)
            holder.votacaoTopLine.backgroundTintList = ColorStateList.valueOf(item.style.colorPrimary)
            holder.votacaoTopLine.visibility = View.VISIBLE
            holder.votacaoImage.visibility = View.GONE
            // The cast requires the button's parent to be a LinearLayout; otherwise it throws
            // ClassCastException.
            val params = holder.votacaoButton.layoutParams as LinearLayout.LayoutParams
            // Restores the width from the inflated layout. This undoes MATCH_PARENT left over from
            // an earlier bind with an image.
            params.width = holder.defaultButtonWidth
            holder.votacaoButton.layoutParams = params
        } else {
            // Only the "m" size is used. Its width and height are passed to the loader along with
            // its URL.
            val sizeSm = pollImage.size.m.sizeWidth
            val sizeSmh = pollImage.size.m.sizeHeight
            imageLoader.loadImage(
                pollImage.size.m.sizeUrl,
                holder.votacaoImage,
                sizeSm,
                sizeSmh,
                0
            )
            holder.votacaoImage.visibility = View.VISIBLE
            holder.votacaoLayout.setBackgroundResource(R.drawable.votacao_background_null)
            holder.votacaoTopLine.visibility = View.GONE
            val params = holder.votacaoButton.layoutParams as LinearLayout.LayoutParams
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            holder.votacaoButton.layoutParams = params
        }
    }

    class VotacaoViewHolder(override val rootView: View) : GenericHolder {
        val votacaoTitle: TextView = rootView.findViewById(R.id.votacao_title)
        val votacaoImage: ImageView = rootView.findViewById(R.id.votacao_image)
        val votacaoButton: Button = rootView.findViewById(R.id.votacao_button)
        val votacaoLayout: ViewGroup = rootView.findViewById(R.id.votacao_layout)
        val votacaoTopLine: View = rootView.findViewById(R.id.votacao_topline)
        /**
         * Captured when the holder is built, before any bind changes the params. It therefore
         * holds the width from the layout XML, which may be a WRAP_CONTENT or MATCH_PARENT
         * constant.
         */
        internal val defaultButtonWidth: Int = votacaoButton.layoutParams.width
    }
}
