/*
 * Receives a thumbnail bitmap loaded by Glide and hands it to the preview renderer with its
 * position, logging success or failure under DvrThumbSeekProvider's name.
 */
package com.selvoro.video.player.internal

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class ThumbseekTarget(
    private val template: PreviewRenderer,
    private val positionInSeconds: Int? = null
) : CustomTarget<Bitmap?>() {

    /**
     * There is nothing to release here, because this target keeps no reference to the bitmap.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // no op
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // On failure the thumb is still shown, but without a position or a bitmap.
        template.showThumb()
        PlayerLogger.instance.logDebug(
            DvrThumbSeekProvider.name,
            "Couldn't stream image."
        )
    }

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
        template.showThumb(positionInSeconds, bitmap)
        PlayerLogger.instance.run {
            logDebug(DvrThumbSeekProvider.name, "Sent ${DvrThumbSeekProvider.name} request.")
        }
    }
}
