/*
 * Connects the media session to the player core: it describes the current item for the session and
 * turns the session's skip commands into core events. Each description reads videoInfo, which
 * callers set and may replace, together with core.options and the active playback at the moment it
 * is built. Nothing is cached between calls.
 */
package com.selvoro.video.player.internal

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import com.selvoro.video.player.PlayerOption
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import io.meltaria.player.base.Event
import io.meltaria.player.base.EventData
import io.meltaria.player.components.Core
import io.meltaria.player.extensions.toSeconds

internal class MediaSessionQueueNavigator(
    private val core: Core,
    mediaSession: MediaSessionCompat
) : TimelineQueueNavigator(mediaSession) {

    var videoInfo: VideoInfo2? = null

    override fun getMediaDescription(
        player: Player,
        windowIndex: Int
    ): MediaDescriptionCompat {
        val activePlayback = core.activePlayback
        // Duration in seconds from the active playback, or -1 when there is no playback or it
        // cannot seek.
        val duration: Long = if (activePlayback != null && activePlayback.canSeek) {
            activePlayback.duration.toSeconds()
        } else {
            -1
        }

        val extras = Bundle().apply {
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            // The item is always flagged as not being an advertisement.
            putLong(MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, 0L)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
        }

        return MediaDescriptionCompat.Builder()
            .setExtras(extras)
            .setTitle(title)
            .build()
    }

    /**
     * Bitmask of the enabled skip actions. With both options true, the result is both flags ORed
     * together; with neither, it is 0, so the session offers no skip.
     */
    override fun getSupportedQueueNavigatorActions(player: Player): Long {
        var actions: Long = 0
        if (isSkipToPreviousActionEnabled) { actions = (actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) }
        if (isSkipToNextActionEnabled) { actions = (actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT) }
        return actions
    }

    /**
     * Only reports the request to the core; moving to another item is left to whoever handles
     * MEDIA_SESSION_ACTION.
     */
    override fun onSkipToNext(player: Player) {
        core.trigger(
            Event.MEDIA_SESSION_ACTION.value,
            bundleOf(EventData.ACTION.value to "skip_to_next")
        )
    }

    override fun onSkipToPrevious(player: Player) {
        core.trigger(
            Event.MEDIA_SESSION_ACTION.value,
            bundleOf(EventData.ACTION.value to "skip_to_previous")
        )
    }

    private val title: String
        get() = resolveTitle(videoInfo, core.options) ?: EMPTY_STRING

    private val artist: String
        get() = resolveSecondaryText(videoInfo, core.options) ?: EMPTY_STRING

    /**
     * A missing or non-Boolean option counts as disabled.
     */
    private val isSkipToNextActionEnabled: Boolean
        get() = (core.options[PlayerOption.ENABLE_ACTION_SKIP_TO_NEXT.value] as? Boolean) ?: false

    private val isSkipToPreviousActionEnabled: Boolean
        get() = (core.options[PlayerOption.ENABLE_ACTION_SKIP_TO_PREVIOUS.value] as? Boolean) ?: false

    companion object {
        private const val EMPTY_STRING = ""
    }
}
