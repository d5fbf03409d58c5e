/*
 * Builds the picture-in-picture control buttons for a playback and carries out the ones the user
 * taps. All buttons are created once as RemoteActions that fire a broadcast named by their action
 * string. getRemoteActions picks which of them to show from the playback's state. The caller is
 * expected to register a receiver with createIntentFilter and pass each received intent to
 * handleAction, which plays, pauses, stops or quick-seeks through QuickSeekHelper.
 */
package com.selvoro.video.player.internal

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import com.selvoro.video.player.R
import io.meltaria.player.base.BaseObject
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.components.Playback.MediaType.AD
import io.meltaria.player.components.Playback.State.ERROR
import io.meltaria.player.components.Playback.State.PAUSED

internal class PipActionController(
    private val context: Context = BaseObject.applicationContext,
    private val manager: QuickSeekHelper = QuickSeekHelper()
) {
    /**
     * Built eagerly at construction from the context, so every icon, label and PendingIntent
     * exists before the first lookup; getRemoteActions only reads this map.
     */
    private val remoteActions: Map<String, RemoteAction> = createRemoteActions(context)

    private fun createRemoteActions(context: Context): Map<String, RemoteAction> {

        val actions = mutableMapOf<String, RemoteAction>()

        actions[PIP_PLAY] = RemoteAction(
            Icon.createWithResource(context, R.drawable.ic_baseline_play_32),
            context.getString(R.string.play),
            context.getString(R.string.play),
            createActionIntent(PIP_PLAY, context)
        )

        actions[PIP_PAUSE] = RemoteAction(
            Icon.createWithResource(context, R.drawable.ic_baseline_pause_32),
            context.getString(R.string.pause),
            context.getString(R.string.pause),
            createActionIntent(PIP_PAUSE, context)
        )

        actions[PIP_STOP] = RemoteAction(
            Icon.createWithResource(context, R.drawable.ic_baseline_stop_32),
            context.getString(R.string.stop),
            context.getString(R.string.stop),
            createActionIntent(PIP_STOP, context)
        )

        actions[PIP_QUICK_SEEK_FORWARD] = RemoteAction(
            Icon.createWithResource(context, R.drawable.ic_quick_seek_hint_forward),
            context.getString(R.string.quickseek_forward),
            context.getString(R.string.quickseek_forward),
            createActionIntent(PIP_QUICK_SEEK_FORWARD, context)
        )

        // The disabled variants also get a broadcast intent, but createIntentFilter does not
        // register their actions and handleAction has no branch for them, so tapping one leaves
        // playback unchanged.
        actions[PIP_QUICK_SEEK_FORWARD_DISABLED] = RemoteAction(
            Icon.createWithResource(context, R.drawable.ic_quick_seek_hint_forward_disabled),
            context.getString(R.string.quickseek_forward_disabled),
            context.getString(R.string.quickseek_forward_disabled),
            createActionIntent(PIP_QUICK_SEEK_FORWARD_DISABLED, context)
        )

        actions[PIP_QUICK_SEEK_BACKWARD] = RemoteAction(
            Icon.createWithResource(context, R.drawable.ic_quick_seek_hint_backward),
            context.getString(R.string.quickseek_backward),
            context.getString(R.string.quickseek_backward),
            createActionIntent(PIP_QUICK_SEEK_BACKWARD, context)
        )

        actions[PIP_QUICK_SEEK_BACKWARD_DISABLED] = RemoteAction(
            Icon.createWithResource(context, R.drawable.ic_quick_seek_hint_backward_disabled),
            context.getString(R.string.quickseek_backward_disabled),
            context.getString(R.string.quickseek_backward_disabled),
            createActionIntent(PIP_QUICK_SEEK_BACKWARD_DISABLED, context)
        )

        return actions
    }

    /**
     * Returns names in display order (back, middle, forward) for content. An error state shows
     * nothing, and an ad shows a single play button only while paused, otherwise nothing.
     */
    private fun resolveActionNames(playback: Playback): List<String> {

        if (playback.isInErrorState) {
            return emptyList()
        }

        val actionNames = mutableListOf<String>()
        if (playback.isContent) {

            // Each quick-seek slot always shows a button, swapping to the disabled variant instead
            // of disappearing, so content always gets three buttons.
            val quickSeekBack = if (manager.hasSeekablePosition(playback)) {
                PIP_QUICK_SEEK_BACKWARD
            } else {
                PIP_QUICK_SEEK_BACKWARD_DISABLED
            }
            actionNames.add(quickSeekBack)

            // The middle button offers what can be done next: canPlay true gives play; otherwise
            // pause if canPause, else stop, e.g. canPlay false and canPause false gives stop.
            val middle = if (!playback.canPlay) {
                if (playback.canPause) {
                    PIP_PAUSE
                } else {
                    PIP_STOP
                }
            } else {
                PIP_PLAY
            }
            actionNames.add(middle)

            val quickSeekForward = if (manager.isQuickSeekAllowed(playback)) {
                PIP_QUICK_SEEK_FORWARD
            } else {
                PIP_QUICK_SEEK_FORWARD_DISABLED
            }

            actionNames.add(quickSeekForward)

        } else if (playback.isPaused) {
            // only show play button on Ad pause
            actionNames.add(PIP_PLAY)
        }
        return actionNames
    }

    private val Playback.isInErrorState: Boolean
        get() = state == ERROR

    private val Playback.isContent: Boolean
        get() = mediaType != AD

    private val Playback.isPaused: Boolean
        get() = state == PAUSED

    /**
     * Only the five enabled actions are registered; the two disabled action strings are left out.
     */
    fun createIntentFilter() = IntentFilter().apply {
        addAction(PIP_PLAY)
        addAction(PIP_PAUSE)
        addAction(PIP_STOP)
        addAction(PIP_QUICK_SEEK_BACKWARD)
        addAction(PIP_QUICK_SEEK_FORWARD)
    }

    /**
     * Every name resolveActionNames returns was added to remoteActions, so each lookup finds an
     * entry even though the list type allows null.
     */
    fun getRemoteActions(playback: Playback): List<RemoteAction?> {
        return resolveActionNames(playback).map { remoteActions[it] }.toList()
    }

    fun handleAction(core: Core, intent: Intent) {
        // With no active playback the intent is dropped; actions outside the five handled ones
        // fall through the when and do nothing.
        val playback = core.activePlayback ?: return
        when (intent.action) {
            PIP_PLAY -> playback.play()
            PIP_PAUSE -> playback.pause()
            PIP_STOP -> playback.stop()
            PIP_QUICK_SEEK_BACKWARD -> manager.seekBackward(core)
            PIP_QUICK_SEEK_FORWARD -> manager.seekForward(core)
        }
    }

    /**
     * Every intent uses request code 0, so the action string is what keeps the seven
     * PendingIntents apart; FLAG_UPDATE_CURRENT then only refreshes an existing one with the same
     * action.
     */
    private fun createActionIntent(action: String, context: Context) = PendingIntent.getBroadcast(
        context,
        0,
        Intent(action),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    private companion object {
        private const val PIP_PLAY = "com.selvoro.video.player.pip.play"
        private const val PIP_PAUSE = "com.selvoro.video.player.pip.pause"
        private const val PIP_STOP = "com.selvoro.video.player.pip.stop"
        private const val PIP_QUICK_SEEK_BACKWARD = "com.selvoro.video.player.pip.quickseek.backward"
        private const val PIP_QUICK_SEEK_FORWARD = "com.selvoro.video.player.pip.quickseek.forward"

        private const val PIP_QUICK_SEEK_FORWARD_DISABLED =
            "com.selvoro.video.player.pip.quickseek.forward.disabled"

        private const val PIP_QUICK_SEEK_BACKWARD_DISABLED =
            "com.selvoro.video.player.pip.quickseek.backward.disabled"
    }
}
