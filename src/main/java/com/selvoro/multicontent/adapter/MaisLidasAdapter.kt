/*
 * Feeds a RecyclerView from a fixed list of most-read items, one ItemTrilhoBinding row per item.
 * onCreateViewHolder inflates the row without attaching it, and onBindViewHolder fills it from the
 * item at that position. The item's url is used twice: to look up a category through getCategoria,
 * and as the value passed to onClick on a tap.
 */
package com.selvoro.multicontent.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.toColorIntOrNull
import com.selvoro.feed.model.Categoria
import com.selvoro.multicontent.databinding.ItemTrilhoBinding
import com.selvoro.multicontent.model.GShowMaisLidas

/**
 * Shows the most-read items as a ranked rail: each row has its rank, image, category badge and
 * title, and a tap hands the item's url to onClick.
 */
class MaisLidasAdapter(
    private val list: List<GShowMaisLidas.Item>,
    private val getCategoria: (String) -> Categoria?,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<MaisLidasAdapter.ItemMaisLidasHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemMaisLidasHolder =
        ItemMaisLidasHolder(
            ItemTrilhoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ItemMaisLidasHolder, position: Int) {
        val item = list[position]
        holder.binding.apply {
            // Rows are recycled, so each bind sets the banner, content, video control and rank
            // visibility again instead of relying on the inflated defaults.
            trilhoBanner.root.isGone = true
            trilhoTitulo.text = item.title
            trilhoConteudo.apply {
                root.isVisible = true
                trilhoConteudoControleVideo.isGone = true
                trilhoConteudoOrdem.isVisible = true
                // The rank comes from the item's own index field, not the adapter position; an
                // item with index 3 shows "3" wherever it sits.
                trilhoConteudoOrdem.text = item.index.toString()
                if (item.image.isNotBlank()) {
                    trilhoConteudoImagem.loadImage(root.context, item.image)
                } else {
                    // Clearing the drawable keeps a recycled row from showing the previous item's
                    // image when this item's image url is blank.
                    trilhoConteudoImagem.setImageDrawable(null)
                }
                val categoria = getCategoria(item.url)
                // The badge shows only when a category is found for the url. Its image and tint
                // are then set from whichever of imageUrl and backgroundColor are present.
                trilhoConteudoJujuba.isVisible = categoria != null
                categoria?.let {
                    it.imageUrl?.let { url -> trilhoConteudoJujuba.loadImage(root.context, url) }
                    it.backgroundColor?.trim()?.toColorIntOrNull()?.let { color ->
                        trilhoConteudoJujuba.backgroundTintList = ColorStateList.valueOf(color)
                    }
                }
            }
            root.setOnClickListener { onClick(item.url) }
        }
    }

    class ItemMaisLidasHolder(val binding: ItemTrilhoBinding) :
        RecyclerView.ViewHolder(binding.root)
}
