package com.selvoro.video.player.internal

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import io.meltaria.player.components.Playback

/**
 * The thumbnail preview shown over the seekbar while the user drags it: the subclasses say where a
 * thumbnail lies ([buildThumbUrl]), what the time label reads and what to do with a loaded bitmap;
 * this base holds the image view and the position being previewed and fetches the image.
 */
internal abstract class PreviewRenderer(protected val context: Context?) {

    private var imageView: ImageView? = null
    private var position: Int = 0

    /** The image's address for [thumbMoment] (a tile id or a wall-clock second), or null without one. */
    abstract fun buildThumbUrl(thumbData: ThumbnailState?, thumbMoment: String): String?

    /** Shows the thumbnail for [positionInSeconds] in [imageView]. */
    abstract fun showThumbnailView(
        positionInSeconds: Int?,
        playback: Playback?,
        imageView: ImageView,
        thumbData: ThumbnailState?,
    )

    /** Called with the loaded image, or with nothing when it could not be had. */
    abstract fun onThumbLoaded(positionInSeconds: Int?, bitmap: Bitmap?)

    abstract fun createRequest(positionInSeconds: Int?): ThumbseekTarget

    /** The label under the thumbnail for the previewed position. */
    abstract fun getTimeLabel(playback: Playback?): String

    /** Moves the preview to [positionInSeconds]; [currentPosition] and the time label read it. */
    fun segmentIndex(positionInSeconds: Int) {
        position = positionInSeconds
    }

    fun currentPosition(): Int = position

    /** Hands a load's result to [onThumbLoaded]; a failed load gives neither position nor bitmap. */
    fun showThumb(positionInSeconds: Int? = null, bitmap: Bitmap? = null) = onThumbLoaded(positionInSeconds, bitmap)

    /** Binds the preview to [imageView], cleared of the previous thumbnail. */
    fun resetView(imageView: ImageView) {
        this.imageView = imageView
        imageView.setImageResource(android.R.color.transparent)
    }

    /** Fetches the image for [thumbId]; without an address the fallback shows. */
    fun loadThumbnail(thumbData: ThumbnailState?, thumbId: String, positionInSeconds: Int? = null) {
        val url = buildThumbUrl(thumbData, thumbId)
        val context = context
        if (url == null || context == null) {
            showFallback()
            return
        }
        Glide.with(context).asBitmap().load(url).into(createRequest(positionInSeconds))
    }

    fun showBitmap(bitmap: Bitmap) {
        imageView?.setImageBitmap(bitmap)
    }

    /** No thumbnail: the preview's frame shows empty. */
    fun showFallback() {
        imageView?.setImageResource(android.R.color.transparent)
    }
}
