/*
 * Manages picture-in-picture for the player's activity as a PlayerLifecycleListener. Before
 * attach, core and player are null and every call does nothing. start requests PiP only while
 * playing and when the options allow it. release marks PiP active, hides the DAI container,
 * announces DID_ENTER_PIP and registers the action receiver, and reset undoes each of these. stop
 * pushes the remote actions for the active playback into the shared params builder.
 */
package com.selvoro.video.player.internal

import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.Rational
import android.view.View
import androidx.fragment.app.FragmentActivity
import io.meltaria.player.Player
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.extensions.setInPictureInPictureMode

@Suppress("TooGenericExceptionCaught", "PrintStackTrace", "ReturnCount")
internal class SupportedPipManager(
    private val pipCustomActionReceiver: PipActionController = PipActionController()
): PlayerLifecycleListener {
    private var core: Core? = null
    private var player: Player? = null

    private val paramsBuilder = PictureInPictureParams.Builder()
    /**
     * Forwards broadcast intents to the action controller with the current core; they are ignored
     * before attach or when the intent is null.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val localCore = core ?: return
            intent?.let { pipCustomActionReceiver.handleAction(localCore, it) }
        }
    }

    private fun triggerEvent(event: String) {
        core?.trigger(event)
        core?.containers?.forEach { container -> container.trigger(event) }
    }

    private fun setPictureInPictureMode(value: Boolean) {
        // Writes the flag into the options, then assigns the options back to core.options.
        core?.options?.let {
            it.setInPictureInPictureMode(value)
            core?.options = it
        }
    }

    override fun release() {
        setPictureInPictureMode(true)
        core?.activeContainer?.options?.getDaiAdDisplayContainer()?.visibility = View.GONE
        triggerEvent(io.meltaria.player.base.Event.DID_ENTER_PIP.value)
        getActivity()?.registerReceiver(receiver, pipCustomActionReceiver.createIntentFilter())
        stop()
    }

    override fun attach(player: Player, core: Core) {
        this.core = core
        this.player = player
        // An activity already in PiP at attach time keeps the flag true; a missing activity counts
        // as false.
        val isPip = getActivity()?.isInPictureInPictureMode?: false
        setPictureInPictureMode(isPip)
    }

    override fun start() {
        try {
            if (!shouldEnterPip()) {
                return
            }
            // getAspectRatio returns null when the video size is unknown; exceptions from entering
            // PiP are printed, not thrown.
            val params = paramsBuilder.setAspectRatio(getAspectRatio()).build()
            getActivity()?.enterPictureInPictureMode(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stop() {
        val activePlayback = core?.activePlayback ?: return
        // Returns when the options disable PiP, leaving the params unchanged.
        if (isPipEnabled()) {
            return
        }
        paramsBuilder.setActions(pipCustomActionReceiver.getRemoteActions(activePlayback))
        try {
            getActivity()?.setPictureInPictureParams(paramsBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun reset() {
        setPictureInPictureMode(false)
        core?.activeContainer?.options?.getDaiAdDisplayContainer()?.visibility = View.VISIBLE
        triggerEvent(io.meltaria.player.base.Event.DID_EXIT_PIP.value)

        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is caught and logged here.
            getActivity()?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Log.d("SupportedPipManager", e.message.toString())
        }
    }

    private fun getActivity(): FragmentActivity? {
        return player?.activity
    }

    /**
     * Builds width by height of the active playback, so 1920 and 1080 give a 1920:1080 ratio;
     * returns null if either value is missing.
     */
    private fun getAspectRatio(): Rational? {
        return Rational(
            core?.activePlayback?.videoWidth ?: return null,
            core?.activePlayback?.videoHeight ?: return null
        )
    }

    private fun isPipEnabled(): Boolean {
        return core?.options?.isDisablePictureInPictureMode() ?: false
    }

    private fun isPlaying(): Boolean {
        return core?.activePlayback?.state == Playback.State.PLAYING
    }

    private fun shouldEnterPip() = !isPipEnabled() && isPlaying()

    companion object
}
