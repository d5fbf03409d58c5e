/*
 * Builds the player's notification manager from the caller's channel, listener, description
 * adapter and session token, with actions from PlayerNotificationActions.
 */
package com.selvoro.video.player.internal

import android.support.v4.media.session.MediaSessionCompat
import com.selvoro.video.player.R
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import io.meltaria.player.base.BaseObject
import io.meltaria.player.components.Core

@Suppress("TooManyFunctions")
internal class NotificationManagerFactory {

    fun createNotificationManager(
        core: Core,
        channelId: String,
        notificationListener: PlayerNotificationManager.NotificationListener,
        playerMediaDescriptionAdapter: NotificationDescriptionAdapter,
        sessionToken: MediaSessionCompat.Token,
    ): PlayerNotificationManager = MobilePlayerNotificationManager(
        BaseObject.applicationContext,
        channelId,
        500,
        playerMediaDescriptionAdapter,
        notificationListener,
        PlayerNotificationActions(core),
        smallIconResourceId = R.drawable.ic_player_notification,
    ).apply {
        // The standard next, previous, rewind, fast-forward, play/pause and stop buttons are all
        // turned off, in both full and compact views.
        setUseNextAction(false)
        setUseNextActionInCompactView(false)
        setUsePreviousAction(false)
        setUsePreviousActionInCompactView(false)
        setUseRewindAction(false)
        setUseRewindActionInCompactView(false)
        setUseFastForwardAction(false)
        setUseFastForwardActionInCompactView(false)
        setUsePlayPauseActions(false)
        setUseStopAction(false)
        // The token ties the notification to the media session and its controls.
        setMediaSessionToken(sessionToken)
    }

    companion object
}
