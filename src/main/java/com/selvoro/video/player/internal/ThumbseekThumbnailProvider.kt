/*
 * Renders seek previews from tile images that each cover one minute. An image is fetched per
 * minute, and the 96-pixel row for the position's five-second slot is cropped out.
 * showThumbnailView resets the view and loads by minute; onThumbLoaded crops the result and shows
 * it. A missing bitmap, a missing position or a failed crop shows the fallback.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Playback
import io.meltaria.player.extensions.asTimeInterval

internal class ThumbseekThumbnailProvider(context: Context) :
    PreviewRenderer(context) {

    /**
     * Five seconds per row, so 12 rows per minute. For 137 s: 137 % 60 = 17, and 17 / 5 = 3, the
     * fourth row.
     */
    private fun tileRow(positionInSeconds: Int) = positionInSeconds % 60 / 5

    private fun cropThumbnail(positionInSeconds: Int, bitmap: Bitmap): Bitmap? =
        try {
            // Row 3 starts at y = 288. A bitmap shorter than startY + 96 makes createBitmap throw
            // IllegalArgumentException, which shows the fallback.
            val startY = (THUMBSEEK_HEIGHT * tileRow(positionInSeconds))
            Bitmap.createBitmap(bitmap, 0, startY, bitmap.width, THUMBSEEK_HEIGHT)
        } catch (exception: IllegalArgumentException) {
            showFallback()
            null
        }

    private fun showThumbnail(thumbData: ThumbnailState?, positionInSeconds: Int) {
        PlayerLogger.instance.logInfo(TAG, positionInSeconds.toString())
        // The minute index is the thumb id; for 137 s it is "2".
        loadThumbnail(thumbData, thumbId = (positionInSeconds / 60).toString(), positionInSeconds)
    }

    /**
     * Offline and online thumbnails use different URL layouts; other states, or a null thumbUrl,
     * yield no URL.
     */
    override fun buildThumbUrl(thumbData: ThumbnailState?, thumbMoment: String): String? =
        when (thumbData) {
            is ThumbnailState.OfflineVodThumbnail -> thumbData.thumbUrl?.let { "$it/$thumbMoment.jpg" }
            is ThumbnailState.OnlineVodThumbnail -> thumbData.thumbUrl?.let { "$it/x96/tile/$thumbMoment.jpg" }
            else -> null
        }

    /**
     * The label comes from the current position, not from the playback argument.
     */
    override fun getTimeLabel(playback: Playback?) = currentPosition().asTimeInterval()

    override fun onThumbLoaded(positionInSeconds: Int?, bitmap: Bitmap?) {
        bitmap?.let { responseBitmap ->
            positionInSeconds?.let { position ->
                cropThumbnail(position, responseBitmap)?.let { cropBitmap ->
                    showBitmap(cropBitmap)
                }
            } ?: showFallback()
        } ?: showFallback()
    }

    override fun showThumbnailView(
        positionInSeconds: Int?,
        playback: Playback?,
        imageView: ImageView,
        thumbData: ThumbnailState?,
    ) {
        // A null position leaves the view untouched.
        positionInSeconds?.let { position ->
            resetView(imageView)
            showThumbnail(thumbData, position)
        }
    }

    override fun createRequest(positionInSeconds: Int?) =
        ThumbseekTarget(template = this, positionInSeconds)

    companion object : NamedType {
        override val name: String
            get() = TAG
    }
}

private const val THUMBSEEK_HEIGHT = 96

private const val TAG = "VODThumbseek"
