/*
 * Binds a CardOferta block. createHolder inflates the card layout and hands the shared click
 * callback to the holder, and bind passes each item and the image loader to bindViews. bindViews
 * fills the image, title and subtitle, then fills two nested lists, bullet texts and link buttons,
 * each with its own adapter. A local extension hides any view that has no data.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.draftjssdk.datatypeslocal.block.CardOferta
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.R

class CardOfertaBinder(
    private val imageLoader: ImageLoaderInterface,
    private val buttonClick: (String, Boolean) -> Unit
) : BaseDraftBlockBinder<CardOferta, CardOfertaBinder.CardOfertaViewHolder>() {

    override fun createHolder(parent: ViewGroup): CardOfertaViewHolder {
        return CardOfertaViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_card_oferta, parent, false),
            buttonClick
        )
    }

    override fun bind(item: CardOferta, holder: CardOfertaViewHolder) {
        holder.bindViews(item, imageLoader)
    }

    class CardOfertaViewHolder(
        override val rootView: View,
        private val buttonClick: (String, Boolean) -> Unit
    ) : GenericHolder {

        private val imageView = rootView.findViewById<ImageView>(R.id.cardoferta_image_view)
        private val title = rootView.findViewById<TextView>(R.id.cardoferta_title_text_view)
        private val subTitle = rootView.findViewById<TextView>(R.id.cardoferta_subtitle_text_view)
        private val bulletRecycler =
            rootView.findViewById<RecyclerView>(R.id.cardoferta_bullet_text_recycler_view)
        private val linksRecycler =
            rootView.findViewById<RecyclerView>(R.id.cardoferta_button_recycler_view)

        /**
         * A new pair of adapters is made on every bind, so each submitList diffs against an empty
         * list instead of the previous card's list.
         */
        fun bindViews(cardOferta: CardOferta, imageLoader: ImageLoaderInterface) {

            val bulletItemAdapter =
                CardOfertaBulletTextAdapter(cardOferta.style)
            val buttonLinksAdapter = CardOfertaButtonLinksAdapter(buttonClick)

            // If there is no file or no thumborUrl, an empty string goes to the loader. What
            // happens then depends on the ImageLoaderInterface implementation.
            imageLoader.loadImage(
                cardOferta.data.image.file?.thumborUrl ?: "",
                imageView,
                0,
                0,
                0
            )

            title.text = cardOferta.data.title
            val description = cardOferta.data.description

            // For a blank description such as "  ", isBlank is true and the subtitle is set to
            // GONE. Its text is still assigned on the next line.
            subTitle.visibility(description.isBlank())
            subTitle.text = description

            val links = cardOferta.data.links
            val bulletTextList = cardOferta.data.bulletTexts

            // Each adapter is attached before its list is submitted. The recycler's visibility
            // follows whether that list is empty, so an empty list hides the recycler.
            bulletRecycler.apply {
                adapter = bulletItemAdapter
                visibility(bulletTextList.isEmpty())
            }

            linksRecycler.apply {
                adapter = buttonLinksAdapter
                visibility(links.isEmpty())
            }

            bulletItemAdapter.submitList(bulletTextList)
            buttonLinksAdapter.submitList(links)

        }

        // Hides the view when it has nothing to show
        fun View.visibility(has: Boolean) {
            this.visibility = if (has) View.GONE else View.VISIBLE
        }
    }

}
