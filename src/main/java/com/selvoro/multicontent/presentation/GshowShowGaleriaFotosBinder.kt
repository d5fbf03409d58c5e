/*
 * Shows a photo-gallery item as a title, a photo count, a caption and up to four thumbnails.
 * createGenericHolder inflates the layout into a holder that keeps its binding, and bind casts the
 * holder and item back to read and fill it. Every thumbnail click reports the full image list
 * through onPostClick.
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
import com.selvoro.multicontent.model.GshowShowGaleriaFotos

class GshowShowGaleriaFotosBinder(
    val onPostClick: (lista: List<GshowShowGaleriaFotos.ImageData>) -> Unit
) : GenericBinder {

    companion object {
        private const val MULTICONTENT_TYPE = "gallery"
    }

    override fun bind(item: GenericItem, holder: GenericHolder) {
        val bind = (holder as ListShowGaleriaFotosViewHolder).bind

        val galeria = item as GshowShowGaleriaFotos
        val qntFotos = galeria.data.gallery.imageData.size

        bind.galeriaTitleTextView.text = galeria.data.gallery.title
        bind.galeriaTotalFotos.text = String.format(
            bind.root.context.getString(R.string.item_galeria_quantidade_fotos_text), qntFotos
        )

        // All four slots are cleared first, so a view bound again drops the previous item's image,
        // description and listener when the new gallery has fewer photos.
        listOf(
            bind.itemGaleriaFoto1ImageView,
            bind.itemGaleriaFoto2ImageView,
            bind.itemGaleriaFoto3ImageView,
            bind.itemGaleriaFoto4ImageView
        ).forEach { imageView ->
            imageView.setImageDrawable(null)
            imageView.contentDescription = null
            imageView.setOnClickListener(null)
        }

        // Photos fill slots in order, and any beyond the fourth get no slot, though clicks still
        // pass the whole list.
        galeria.data.gallery.imageData.take(4).forEachIndexed { index, image ->
            when (index) {
                0 -> bind.itemGaleriaFoto1ImageView
                1 -> bind.itemGaleriaFoto2ImageView
                2 -> bind.itemGaleriaFoto3ImageView
                else -> bind.itemGaleriaFoto4ImageView
            }.let { imageView ->
                setImagem(imageView, image.name, image.file.thumborUrl) {
                    onClick(galeria.data.gallery.imageData)
                }
            }
        }

        // With three photos or fewer, the fourth slot still responds to clicks. For example, with
        // two photos, slots 1 and 2 show images, and slot 4 is empty but clickable, passing both
        // photos.
        if (galeria.data.gallery.imageData.take(4).size <= 3)
            bind.itemGaleriaFoto4ImageView.setOnClickListener {
                onPostClick(galeria.data.gallery.imageData.take(4))
            }

        bind.galeriaCaptionTextView.text = galeria.data.gallery.caption
    }

    private fun onClick(lista: List<GshowShowGaleriaFotos.ImageData>) {
        onPostClick(lista)
    }

    /**
     * A null URL leaves the slot in its cleared state: no image, no description and no listener.
     */
    private fun setImagem(imageView: ImageView, title: String?, imageUrl: String?, itemClick: (View) -> Unit = {}) {
        if (imageUrl != null) {
            imageView.loadImage(imageView.context, imageUrl)
            imageView.contentDescription = title
            imageView.setOnClickListener { itemClick(it) }
        }
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        return ListShowGaleriaFotosViewHolder(
            ListGaleriaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Keeps the generated binding so bind can reach the views directly.
     */
    private class ListShowGaleriaFotosViewHolder(val bind: ListGaleriaBinding) : GenericHolder {
        override val rootView: ConstraintLayout = bind.root
    }
}
