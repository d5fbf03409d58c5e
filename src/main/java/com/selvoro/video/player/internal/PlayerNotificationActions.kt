/*
 * Supplies the custom buttons of the media notification. Every action is built up front with a
 * broadcast intent, and a subset is chosen from the active playback's state each time the
 * notification asks. Taps are routed to the playback, the core or QuickSeekHelper. A close button
 * appears only while closeActionEnabled is true, which the core's background and foreground events
 * switch. Action strings link these steps and must match between them.
 */
package com.selvoro.video.player.internal

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.selvoro.video.player.R
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.utils.isIdle
import io.meltaria.player.utils.isLiveWithoutDvr

internal class PlayerNotificationActions(
    private val core: Core,
    private val manager: QuickSeekHelper = QuickSeekHelper(),
) : PlayerNotificationManager.CustomActionReceiver {

    /**
     * True until the first foreground event, and a background event sets it back to true. Only
     * getCustomActions reads it, and only for non-ad playback.
     */
    private var closeActionEnabled = true

    init {
        core.on(
            InternalEvent.DID_ENTER_BACKGROUND.value
        ) {
            closeActionEnabled = true
        }

        core.on(InternalEvent.DID_ENTER_FOREGROUND.value) {
            closeActionEnabled = false
        }
    }

    /**
     * Each string is a key in createCustomActions, an entry returned by getCustomActions and a
     * case in onCustomAction. The disabled variants and ACTION_PAUSE_DISABLED have no case, so
     * tapping them does nothing.
     */
    companion object {
        const val ACTION_QUICK_SEEK_FORWARD = "com.selvoro.video.player.quickseek.forward"
        const val ACTION_QUICK_SEEK_BACKWARD = "com.selvoro.video.player.quickseek.backward"
        const val ACTION_FORWARD_DISABLED = "com.selvoro.video.player.quickseek.forward.disabled"
        const val ACTION_BACKWARD_DISABLED = "com.selvoro.video.player.quickseek.backward.disabled"
        const val ACTION_PLAY = "com.selvoro.video.player.play"
        const val ACTION_PAUSE = "com.selvoro.video.player.pause"
        const val ACTION_PAUSE_DISABLED = "com.selvoro.video.player.pause.disabled"
        const val ACTION_STOP = "com.selvoro.video.player.stop"
        const val ACTION_CLOSE = "com.selvoro.video.player.close"
    }

    /**
     * The explicit package keeps the broadcast inside this app, and the instance id extra lets the
     * notification manager accept it. All actions share instanceId as request code but differ in
     * intent action, so each gets its own PendingIntent.
     */
    private fun createActionIntent(action: String, context: Context, instanceId: Int): PendingIntent {
        val intent = Intent(action).apply {
            setPackage(context.packageName)
            putExtra(PlayerNotificationManager.EXTRA_INSTANCE_ID, instanceId)
        }
        return PendingIntent.getBroadcast(
            context,
            instanceId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Live streams without DVR are stopped and others are paused. The container then gets the
     * close-notification event, taken from the package's own InternalEvent rather than the
     * imported one. Without an active playback nothing happens.
     */
    private fun closeNotification() {
        core.activePlayback?.apply {
            if (isLiveWithoutDvr(this)) {
                stop()
            } else {
                pause()
            }
            core.activeContainer?.apply {
                trigger(com.selvoro.video.player.base.InternalEvent.DID_REQUEST_CLOSE_NOTIFICATION.value)
            }
            return
        }
    }

    /**
     * Builds all nine actions whatever the playback state. getCustomActions picks which keys
     * appear, so any key it returns must be registered here.
     */
    override fun createCustomActions(context: Context, instanceId: Int): Map<String, NotificationCompat.Action> {
        val actionMap = mutableMapOf<String, NotificationCompat.Action>()

        actionMap[ACTION_QUICK_SEEK_BACKWARD] = NotificationCompat.Action(
            R.drawable.ic_quick_seek_hint_backward,
            context.getString(R.string.quickseek_backward),
            createActionIntent(ACTION_QUICK_SEEK_BACKWARD, context, instanceId)
        )

        actionMap[ACTION_BACKWARD_DISABLED] = NotificationCompat.Action(
            R.drawable.ic_quick_seek_hint_backward_disabled,
            context.getString(R.string.quickseek_backward_disabled),
            createActionIntent(ACTION_BACKWARD_DISABLED, context, instanceId)
        )

        actionMap[ACTION_PLAY] = NotificationCompat.Action(
            R.drawable.ic_baseline_play_32,
            context.getString(R.string.play),
            createActionIntent(ACTION_PLAY, context, instanceId)
        )

        actionMap[ACTION_PAUSE] = NotificationCompat.Action(
            R.drawable.ic_baseline_pause_32,
            context.getString(R.string.pause),
            createActionIntent(ACTION_PAUSE, context, instanceId)
        )

        actionMap[ACTION_PAUSE_DISABLED] = NotificationCompat.Action(
            R.drawable.ic_baseline_pause_disabled_32,
            context.getString(R.string.pause_disabled),
            createActionIntent(ACTION_PAUSE_DISABLED, context, instanceId)
        )

        actionMap[ACTION_STOP] = NotificationCompat.Action(
            R.drawable.ic_baseline_stop_32,
            context.getString(R.string.stop),
            createActionIntent(ACTION_STOP, context, instanceId)
        )

        actionMap[ACTION_QUICK_SEEK_FORWARD] = NotificationCompat.Action(
            R.drawable.ic_quick_seek_hint_forward,
            context.getString(R.string.quickseek_forward),
            createActionIntent(ACTION_QUICK_SEEK_FORWARD, context, instanceId)
        )

        actionMap[ACTION_FORWARD_DISABLED] = NotificationCompat.Action(
            R.drawable.ic_quick_seek_hint_forward_disabled,
            context.getString(R.string.quickseek_forward_disabled),
            createActionIntent(ACTION_FORWARD_DISABLED, context, instanceId)
        )

        actionMap[ACTION_CLOSE] = NotificationCompat.Action(
            R.drawable.ic_baseline_close_24,
            context.getString(R.string.close_notification),
            createActionIntent(ACTION_CLOSE, context, instanceId)
        )
        return actionMap
    }

    override fun getCustomActions(player: Player): List<String> {
        // No active playback means no buttons.
        val activePlayback = core.activePlayback ?: return mutableListOf()
        // Ads always get three buttons with both seeks disabled and no close: play if canPlay,
        // otherwise a disabled pause.
        return if (activePlayback.mediaType == io.meltaria.player.components.Playback.MediaType.AD) {
            mutableListOf(
                ACTION_BACKWARD_DISABLED,
                when (activePlayback.canPlay) {
                    true -> ACTION_PLAY
                    false -> ACTION_PAUSE_DISABLED
                },
                ACTION_FORWARD_DISABLED
            )
        } else {
            // A playback in error shows no buttons at all.
            if (activePlayback.state === Playback.State.ERROR) return mutableListOf()

            val customActions = mutableListOf<String>()
            customActions.add(
                when (manager.hasSeekablePosition(activePlayback)) {
                    true -> ACTION_QUICK_SEEK_BACKWARD
                    false -> ACTION_BACKWARD_DISABLED
                }
            )
            // Center button: play if canPlay, else pause if canPause, else stop, so a stream that
            // can neither play nor pause gets stop.
            customActions.add(
                when (activePlayback.canPlay) {
                    true -> ACTION_PLAY
                    false -> when (activePlayback.canPause) {
                        true -> ACTION_PAUSE
                        false -> ACTION_STOP
                    }
                }
            )
            customActions.add(
                when (manager.isQuickSeekAllowed(activePlayback)) {
                    true -> ACTION_QUICK_SEEK_FORWARD
                    false -> ACTION_FORWARD_DISABLED
                }
            )

            // Close becomes a fourth button after the forward seek.
            if (closeActionEnabled) {
                customActions.add(ACTION_CLOSE)
            }

            return customActions
        }
    }

    override fun onCustomAction(player: Player, action: String, intent: Intent) {
        // Taps that arrive with no active playback are dropped.
        val activePlayback = core.activePlayback ?: return
        when (action) {
            ACTION_PLAY -> {
                // An idle playback is reloaded through the core instead of being asked to play.
                when (isIdle(activePlayback)) {
                    true -> core.load()
                    false -> activePlayback.play()
                }
            }
            ACTION_STOP -> activePlayback.stop()
            ACTION_QUICK_SEEK_BACKWARD -> manager.seekBackward(core)
            ACTION_QUICK_SEEK_FORWARD -> manager.seekForward(core)
            ACTION_CLOSE -> closeNotification()
            ACTION_PAUSE -> activePlayback.pause()
        }
    }
}
