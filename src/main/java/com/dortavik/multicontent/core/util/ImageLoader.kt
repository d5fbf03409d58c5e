/*
 * Implements the draft adapter's image-loading contract with Glide, loading a URL into an
 * ImageView, resized to the given pixel size, with a placeholder shown until the image is ready.
 */
package com.dortavik.multicontent.core.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface

class ImageLoader :  ImageLoaderInterface {
    override fun loadImage(
        url: String,
        imageView: ImageView,
        width: Int,
        height: Int,
        placeholderId: Int
    ) {
        Glide.with(imageView.context)
            .load(url)
            .override(width, height)
            .placeholder(placeholderId)
            .into(imageView)

    }
}
