/*
 * Fills a gallery card with a title, a photo-count line and up to four thumbnail slots, each of
 * which opens the gallery through onPostClick. createGenericHolder inflates ListGaleriaBinding
 * into the private holder, and bind casts both holder and item back, so the holder must come from
 * this binder and the item must be a GShowGaleriaFotos.
 */
package com.selvoro.multicontent.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.architecture.extension.loadImage
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.multicontent.R
import com.selvoro.multicontent.databinding.ListGaleriaBinding
import com.selvoro.multicontent.model.GShowGaleriaFotos

class GShowGaleriaFotosBinder(
        val onPostClick: (List<GShowGaleriaFotos.ImageData>) -> Unit
) : GenericBinder {

    companion object {
        private const val MULTICONTENT_TYPE = "gallery"
    }

    override fun bind(item: GenericItem, holder: GenericHolder) {
        val bind = (holder as ListGaleriaFotosViewHolder).bind
        val fotos = (item as GShowGaleriaFotos)
        val total = fotos.data.gallery.imageData.size
        bind.galeriaTitleTextView.text = fotos.data.gallery.title
        // The string resource is a format pattern filled with the full image count, so a gallery
        // of 7 shows 7 even though only four slots exist.
        bind.galeriaTotalFotos.text = String.format(bind.root.context.getString(R.string.item_galeria_quantidade_fotos_text), total)
        // Clearing every slot first means a holder bound earlier to another gallery keeps no
        // image, description or listener in slots this gallery leaves empty.
        listOf(bind.itemGaleriaFoto1ImageView, bind.itemGaleriaFoto2ImageView, bind.itemGaleriaFoto3ImageView, bind.itemGaleriaFoto4ImageView).forEach {
            it.setImageDrawable(null)
            it.contentDescription = null
            it.setOnClickListener(null)
        }
        // Only the first four photos get a slot in the grid
        fotos.data.gallery.imageData.take(4).forEachIndexed { i, imageData ->
            val img = when (i) {
                0 -> bind.itemGaleriaFoto1ImageView
                1 -> bind.itemGaleriaFoto2ImageView
                2 -> bind.itemGaleriaFoto3ImageView
                else -> bind.itemGaleriaFoto4ImageView
            }
            // Tapping any thumbnail hands over the whole imageData list, not just this image.
            img.setImagem(imageData.name, imageData.file.thumborUrl) {
                item as GShowGaleriaFotos
                onClick(item.data.gallery.imageData)
            }
        }

        // True only for galleries of fewer than four images, where the fourth slot has no image;
        // with 2 images that slot still becomes clickable and sends those 2, while slot 3 stays
        // inert.
        if (fotos.data.gallery.imageData.take(4).size <= 3) {
            bind.itemGaleriaFoto4ImageView.setOnClickListener {
                item as GShowGaleriaFotos
                onPostClick(item.data.gallery.imageData.take(4))
            }
        }

        bind.galeriaCaptionTextView.text = fotos.data.gallery.caption
    }

    private fun onClick(lista: List<GShowGaleriaFotos.ImageData>) {
        onPostClick(lista)
    }

    /**
     * When imageUrl is null nothing happens, so the slot stays cleared and unclickable.
     */
    private fun ImageView.setImagem(title: String?, imageUrl: String?, itemClick: (v: View) -> Unit = { }) {
        imageUrl?.let {
            this.loadImage(this.context, it)
            this.contentDescription = title
            this.setOnClickListener {
                itemClick(it)
            }
        }
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListGaleriaBinding.inflate(layoutInflater, parent, false)
        return ListGaleriaFotosViewHolder(binding)
    }

    private class ListGaleriaFotosViewHolder(val bind: ListGaleriaBinding) : GenericHolder {
        override val rootView: ConstraintLayout
            get() = bind.root
    }
}
