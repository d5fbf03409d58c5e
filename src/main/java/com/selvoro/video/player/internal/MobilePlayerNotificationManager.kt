/*
 * Notification manager that passes every constructor argument through to ExoPlayer's
 * PlayerNotificationManager, with icon resource ids defaulting to 0 and null as the final
 * argument. The only behaviour it changes is which actions the compact view shows.
 */
package com.selvoro.video.player.internal

import android.content.Context
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

internal class MobilePlayerNotificationManager(
    context: Context,
    channelId: String,
    notificationId: Int,
    mediaDescriptionAdapter: PlayerNotificationManager.MediaDescriptionAdapter,
    notificationListener: PlayerNotificationManager.NotificationListener,
    customActionReceiver: PlayerNotificationManager.CustomActionReceiver,
    smallIconResourceId: Int,
    playActionIconResourceId: Int = 0,
    pauseActionIconResourceId: Int = 0,
    stopActionIconResourceId: Int = 0,
    rewindActionIconResourceId: Int = 0,
    fastForwardActionIconResourceId: Int = 0,
    previousActionIconResourceId: Int = 0,
    nextActionIconResourceId: Int = 0
) : PlayerNotificationManager(
    context,
    channelId,
    notificationId,
    mediaDescriptionAdapter,
    notificationListener,
    customActionReceiver,
    smallIconResourceId,
    playActionIconResourceId,
    pauseActionIconResourceId,
    stopActionIconResourceId,
    rewindActionIconResourceId,
    fastForwardActionIconResourceId,
    previousActionIconResourceId,
    nextActionIconResourceId,
    null
) {

    override fun getActionIndicesForCompactView(actionNames: MutableList<String>, player: Player): IntArray {
        // Picks the first three action indices or fewer, in list order and regardless of player
        // state: five actions give [0, 1, 2], two give [0, 1], and none give an empty array.
        return (0 until actionNames.size)
            .take(MAX_COMPACT_VIEW_ACTIONS)
            .toList()
            .toIntArray()
    }

    companion object {
        private const val MAX_COMPACT_VIEW_ACTIONS = 3
    }
}
