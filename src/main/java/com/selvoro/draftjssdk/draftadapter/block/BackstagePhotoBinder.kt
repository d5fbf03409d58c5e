/*
 * Renders a photo block as an image and a caption. bind asks the injected image loader for the
 * small rendition, builds the caption with an optional credit suffix, and recolours the caption
 * only when the item carries entityInfoMove. createHolder inflates the layout and resolves both
 * views once per holder.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selvoro.draftjssdk.datatypeslocal.block.BackstagePhoto
import com.selvoro.draftjssdk.datatypeslocal.utils.returnsTextColorIfGoalMove
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.R

open class BackstagePhotoBinder(private val imageLoader: ImageLoaderInterface) : BaseDraftBlockBinder<BackstagePhoto, BackstagePhotoBinder.BackstagePhotoViewHolder>() {

    override fun bind(item: BackstagePhoto, holder: BackstagePhotoViewHolder) {
        // Only the s rendition is used, and its own width and height go to the loader with its
        // URL.
        val smallSize = item.data.file.sizes.s
        imageLoader.loadImage(
            smallSize.url,
            holder.image,
            smallSize.width,
            smallSize.height,
            0
        )

        // The suffix is added only when rightsHolder has characters other than whitespace. For
        // example, caption "Stage" with rightsHolder "Press" gives "Stage — Foto: Press", while a
        // blank rightsHolder leaves the caption unchanged.
        holder.caption.text = item.data.caption + if (item.data.rightsHolder.isNotBlank()) {
            " — Foto: ${item.data.rightsHolder}"
        } else {
            ""
        }
        item.entityInfoMove?.let {
            // The current colour is passed as bare hex digits with no '#', so opaque black becomes
            // "ff000000". The returned string must be in a form Color.parseColor accepts, or
            // parseColor throws.
            val currentColor = Integer.toHexString(holder.caption.currentTextColor)
            val colorText = returnsTextColorIfGoalMove(it, currentColor)
            holder.caption.setTextColor(Color.parseColor(colorText))
        }
    }

    override fun createHolder(parent: ViewGroup): BackstagePhotoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_backstage_photo, parent, false)
        return BackstagePhotoViewHolder(view)
    }

    class BackstagePhotoViewHolder(override val rootView: View) : GenericHolder {
        val image: ImageView = rootView.findViewById(R.id.backstagePhotoImage)
        val caption: TextView = rootView.findViewById(R.id.backstagePhotoCaption)
    }
}
