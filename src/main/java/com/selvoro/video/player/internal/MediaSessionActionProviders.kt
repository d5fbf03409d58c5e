package com.selvoro.video.player.internal

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.R
import io.meltaria.player.base.Event
import io.meltaria.player.base.EventData
import io.meltaria.player.components.Core

/**
 * A media-session custom action that the notification and the system media controls show as a
 * button: it is offered while the playback is ready and its option is on, and a press is sent to
 * the core's listeners as MEDIA_SESSION_ACTION with the action's name.
 */
internal abstract class SkipActionProvider(
    private val core: Core,
    private val action: String,
    private val option: PlayerOption,
    private val nameRes: Int,
    private val iconRes: Int,
) : MediaSessionConnector.CustomActionProvider {
    var isReady = false

    override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
        core.trigger(Event.MEDIA_SESSION_ACTION.value, bundleOf(EventData.ACTION.value to this.action))
    }

    override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction? {
        if (!isReady || core.options[option.value] != true) return null
        val context = core.view.context
        return PlaybackStateCompat.CustomAction.Builder(action, context.getString(nameRes), iconRes).build()
    }
}

internal class NextActionProvider(core: Core) :
    SkipActionProvider(core, "skip_to_next", PlayerOption.ENABLE_ACTION_SKIP_TO_NEXT, R.string.quickseek_forward, R.drawable.ic_baseline_fast_forward_24)

internal class PreviousActionProvider(core: Core) :
    SkipActionProvider(core, "skip_to_previous", PlayerOption.ENABLE_ACTION_SKIP_TO_PREVIOUS, R.string.quickseek_backward, R.drawable.ic_quick_seek_backward_32)
