package com.selvoro.video.player.internal

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selvoro.video.player.PlayerAction
import com.selvoro.video.player.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import io.meltaria.player.base.BaseObject
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback

internal class NotificationDescriptionAdapter(
    private val core: Core,
    private val context: Context = BaseObject.applicationContext
) : PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * Cache for the most recently retrieved large icon bitmap.
     * This is used to avoid re-fetching the image.
     */
    private var bitmap: Bitmap? = null

    /**
     * Callback used to deliver asynchronously loaded bitmaps back to the notification manager.
     * Null until the first bitmap request.
     */
    private var callback: PlayerNotificationManager.BitmapCallback? = null

    /**
     * Holds the current video metadata, set through [setVideoInfo].
     */
    private var videoInfo: VideoInfo? = null

    /**
     * Stores the image URL from which the last bitmap was loaded.
     * Used to determine whether a new image should be loaded or the existing one reused.
     */
    private var lastImageUrl: String? = null

    /**
     * Returns the poster image URL for the current video ID.
     */
    private val imageUrl: String?
        get() = buildPosterUrl(videoInfo?.id, core.options)

    /**
     * Ads get no secondary text (null). Otherwise an unresolved text becomes an empty string.
     */
    override fun getCurrentContentText(player: Player): String? {
        return if (core.activePlayback?.mediaType == Playback.MediaType.AD) {
            null // We don't want to show any secondary text if we're playing an ad
        } else {
            resolveSecondaryText(videoInfo, core.options).orEmpty()
        }
    }

    /**
     * Sets the [VideoInfo] used to build the notification metadata.
     */
    fun setVideoInfo(videoInfo: VideoInfo?) {
        this.videoInfo = videoInfo
    }

    /**
     * The title is never null. During ads it is the localized advertisement label, otherwise empty
     * if unresolved.
     */
    override fun getCurrentContentTitle(player: Player): String {
        return if (core.activePlayback?.mediaType == Playback.MediaType.AD) {
            context.getString(R.string.advertisement)
        } else {
            resolveTitle(videoInfo, core.options).orEmpty()
        }
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        // Without an activity class in the options, tapping the notification opens nothing.
        val clazz = core.options.getCurrentActivityClass() ?: return null

        val intent = Intent(context, clazz).apply {
            // SINGLE_TOP reuses the activity if it is already on top, delivering the intent via
            // onNewIntent instead of stacking a new instance.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = PlayerAction.NOTIFICATION_CLICKED.value
        }
        // A fixed request code with FLAG_UPDATE_CURRENT keeps one PendingIntent and refreshes it.
        // FLAG_IMMUTABLE is required on Android 12 and later.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Called when the media notification is created or updated.
     * Returns the [Bitmap] to be used as the large icon in the notification.
     * If the cached bitmap is stale, it triggers the bitmap loading process.
     */
    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        // Returns the cached bitmap right away, which may be null or belong to the previous image.
        // The new one arrives through the callback.
        if (isBitmapStale) loadBitmap(callback)
        return bitmap
    }

    /**
     * Indicates whether the cached bitmap is missing or outdated and needs to be reloaded.
     * Staleness is determined by comparing the current image URL to the last used one.
     */
    private val isBitmapStale: Boolean get() = bitmap == null || lastImageUrl != imageUrl

    /**
     * Loads a new bitmap image for the notification from the current [imageUrl].
     * If successful, the bitmap is cached and delivered via the given [callback].
     * If the image cannot be loaded, the cached bitmap is cleared.
     */
    private fun loadBitmap(callback: PlayerNotificationManager.BitmapCallback) {
        val imageUrl = imageUrl
        // With no poster URL nothing is loaded, and whatever bitmap is cached keeps being
        // returned.
        if (imageUrl.isNullOrBlank()) return

        // Only the latest callback is kept, so a load finishing late reports to the newest
        // notification request.
        this.callback = callback

        // The image is limited to MAX_LARGE_ICON_SIZE pixels per side to keep the notification
        // bitmap small.
        Glide.with(context).asBitmap().apply(RequestOptions().override(MAX_LARGE_ICON_SIZE))
            .load(imageUrl).into(
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        bitmap = resource
                        lastImageUrl = imageUrl
                        this@NotificationDescriptionAdapter.callback?.onBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // Clearing the cache makes the next icon request retry the load.
                        bitmap = null
                    }
                }
            )
    }

    companion object {
        private const val MAX_LARGE_ICON_SIZE = 100
    }
}
