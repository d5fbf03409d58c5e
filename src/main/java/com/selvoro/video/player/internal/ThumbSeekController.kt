/*
 * Draws seek-preview thumbnails and a time label by delegating to a PreviewRenderer. The renderer
 * is the plain thumbseek provider by default and is swapped for the DVR provider by
 * setDvrAvailable. Thumbnail state stored through setListener is passed to the renderer on every
 * updatePreview.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Playback

class ThumbSeekController(
    private val context: Context
) {
    private var thumbData: ThumbnailState? = null
    private var previewRenderer: PreviewRenderer = ThumbseekThumbnailProvider(context)

    companion object : NamedType {
        override val name = "thumbseek"
    }

    fun setListener(thumbData: ThumbnailState?) {
        this.thumbData = thumbData
    }

    fun updatePreview(
        positionInSeconds: Int?,
        playback: Playback?,
        imageView: ImageView,
        seekTime: TextView?
    ) {
        previewRenderer.showThumbnailView(positionInSeconds, playback, imageView, thumbData)
        // The thumbnail view is refreshed even when the position is null, but the segment index
        // and time label are updated only when a position is given; a null seekTime skips just the
        // label.
        positionInSeconds?.let {
            previewRenderer.segmentIndex(it)
            seekTime?.text = previewRenderer.getTimeLabel(playback)
        }
    }

    fun setDvrAvailable(dvrAvailable: Boolean) {
        // Each call creates a new renderer instance, so state in the previous one is dropped. The
        // thumb data is kept on the controller.
        previewRenderer = if (dvrAvailable) {
            DvrThumbSeekProvider(context)
        } else {
            ThumbseekThumbnailProvider(context)
        }
    }
}
