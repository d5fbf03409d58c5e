/*
 * Builds and shows DVR seek-preview thumbnails on top of PreviewRenderer, and labels how far the
 * preview is from the latest position. showThumbnailView resets the image view, adds the seek
 * offset to the playback's current date, rounds the sum down to ten and asks loadThumbnail for it.
 * buildThumbUrl turns that moment into a sized image URL. onThumbLoaded shows the bitmap or a
 * fallback. The duration stored on each call is read later by getTimeLabel.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.R
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Playback
import io.meltaria.player.extensions.asTimeInterval
import java.net.URL
import kotlin.math.abs
import kotlin.math.floor

internal class DvrThumbSeekProvider(context: Context?): PreviewRenderer(context) {

    /**
     * Set from the last non-null playback passed to showThumbnailView, and 0.0 until then.
     */
    private var duration: Double = 0.0

    companion object : NamedType {
        private const val TAG = "DVRThumbseek"

        override val name: String
            get() = TAG
    }

    override fun buildThumbUrl(thumbData: ThumbnailState?, thumbMoment: String): String? {
        // Returns null for any other ThumbnailState, or when the DVR thumbnail has no URL.
        return (thumbData as? ThumbnailState.DvrThumbnail)?.thumbUrl?.let { thumbUrlInput ->
            val thumbUrl = URL(thumbUrlInput)

            // Only the scheme, host and path of the source URL go into the result, followed by
            // fixed width and height parameters and the moment as "utc".
            Uri.Builder()
                .scheme(thumbUrl.protocol)
                .authority(thumbUrl.host)
                .path(thumbUrl.path)
                .appendQueryParameter("width", "172")
                .appendQueryParameter("height", "97")
                .appendQueryParameter("utc", thumbMoment)
                .build()
                .toString()
        }
    }

    override fun getTimeLabel(playback: Playback?): String {
        val infoResources: Resources? = context?.resources

        val isLiveContent: Boolean = playback?.options?.get(PlayerOption.IS_LIVE_CONTENT.value) as? Boolean ?: false
        val position = this.currentPosition()
        // The gap between the preview position and the stored duration, so any nonzero gap gets a
        // relative label.
        val timeAgo = abs(position - duration).asTimeInterval()

        return when {
            // A "00:00" gap counts as at the edge, so the live or watch-now text is used instead.
            timeAgo != "00:00" -> "Há $timeAgo"
            isLiveContent -> {
                infoResources?.getString(R.string.thumb_seek_live) ?: ""
            }
            else -> infoResources?.getString(R.string.thumb_seek_watch_now) ?: ""
        }
    }

    override fun onThumbLoaded(positionInSeconds: Int?, bitmap: Bitmap?) {
        // A null bitmap shows the fallback instead of leaving the view empty.
        bitmap?.let {
            this.showBitmap(it)
        } ?: this.showFallback()
    }

    override fun showThumbnailView(
        positionInSeconds: Int?,
        playback: Playback?,
        imageView: ImageView,
        thumbData: ThumbnailState?
    ) {
        // With no playback nothing is bound or fetched, and duration keeps its last value.
        playback?.also {
            resetView(imageView)
            this.showThumbAt(positionInSeconds ?: 0, it.currentDate ?: 0L, thumbData)
            duration = it.duration
        }
    }

    override fun createRequest(positionInSeconds: Int?): ThumbseekTarget {
        // The position is not used, so every request targets this renderer.
        return ThumbseekTarget(this)
    }

    private fun floorToTen(currentTime: Long): Long {
        // Long division already drops the last digit, so 1234 becomes 123 and then 1230.
        return (floor((currentTime / 10).toDouble()) * 10).toLong()
    }

    private fun showThumbAt(seekPosition: Int, currentTime: Long, thumbData: ThumbnailState?) {
        // For example, an offset of 7 with a current time of 1003 sums to 1010, which is already a
        // multiple of ten and is passed on as "1010".
        val showAt = floorToTen(seekPosition + currentTime)
        PlayerLogger.logDebug(TAG, "Thumb for seconds -> $showAt")
        this.loadThumbnail(thumbData, showAt.toString())
    }

}
