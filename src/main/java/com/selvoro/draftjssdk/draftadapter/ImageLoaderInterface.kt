/*
 * A hook that loads a URL into an ImageView at a given size, with a placeholder.
 */
package com.selvoro.draftjssdk.draftadapter

import android.widget.ImageView

interface ImageLoaderInterface {
    fun loadImage(
        url: String,
        imageView: ImageView,
        width: Int,
        height: Int,
        placeholderId: Int
    )
}
