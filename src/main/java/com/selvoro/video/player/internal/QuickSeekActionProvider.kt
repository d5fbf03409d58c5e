/*
 * Supplies one backward quick-seek custom action to the media session connector and switches
 * between an enabled and a disabled variant of it. getCustomAction shows the enabled variant only
 * after setReady(true) and only while the helper reports a seekable position for the core's active
 * playback. onCustomAction passes only the enabled action id to the helper's seekBackward, so a
 * tap on the disabled variant does nothing.
 */
package com.selvoro.video.player.internal

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import com.selvoro.video.player.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import io.meltaria.player.base.BaseObject
import io.meltaria.player.components.Core

class QuickSeekActionProvider(
    private val core: Core,
    private val manager: QuickSeekHelper = QuickSeekHelper()
): MediaSessionConnector.CustomActionProvider {
    companion object {
        private const val ACTION_SEEK_BACKWARD = "com.selvoro.video.player.provider.action.quickseek.backward"
        private const val ACTION_DISABLED_SEEK_BACKWARD = "com.selvoro.video.player.provider.action.quickseek.backward.disabled"
    }

    /**
     * Starts as false, so the disabled action is shown until setReady(true) is called.
     */
    private var ready = false

    /**
     * The lazy delegate builds this action and resolves its string on first use, then reuses it on
     * every later state update.
     */
    private val backwardAction by lazy {
        PlaybackStateCompat.CustomAction.Builder(
            ACTION_SEEK_BACKWARD,
            BaseObject.applicationContext.getString(R.string.quickseek_backward),
            R.drawable.ic_quick_seek_hint_backward
        ).build()
    }

    private val disabledBackwardAction by lazy {
        PlaybackStateCompat.CustomAction.Builder(
            ACTION_DISABLED_SEEK_BACKWARD,
            BaseObject.applicationContext.getString(R.string.quickseek_backward_disabled),
            R.drawable.ic_quick_seek_hint_backward_disabled
        ).build()
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction? =
        if (ready && manager.hasSeekablePosition(core.activePlayback)) {
        backwardAction
    } else {
        disabledBackwardAction
    }

    override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
        when (action) {
            // The disabled action id has no branch, so it is ignored here.
            ACTION_SEEK_BACKWARD -> manager.seekBackward(core)
        }
    }
}
