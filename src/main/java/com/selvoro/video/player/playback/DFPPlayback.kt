/*
 * Plays no media itself and only tracks ad state in internalState. Ad events from PlayerEvent set
 * that state, and play, pause and stop set it while firing will/did events around each change.
 * isPlayingAd is true whenever the state is not NONE, so a paused or stalled ad still counts. The
 * companion's entry creates instances for any source.
 */
package com.selvoro.video.player.playback

import com.selvoro.video.player.base.PlayerEvent
import io.meltaria.player.base.Event
import io.meltaria.player.base.Options
import io.meltaria.player.components.Playback
import io.meltaria.player.components.PlaybackEntry

class DFPPlayback(
        source: String = "",
        mimeType: String? = null,
        options: Options = Options()
) : Playback(
        source,
        mimeType,
        options,
        name,
        supportsSource,
) {
    private var internalState: State = State.NONE

    init {
        on(PlayerEvent.DFP_DID_PAUSE_CONTENT.value) {
            // When an ad pauses the content, the state becomes STALLING and the stalling event is
            // fired.
            internalState = State.STALLING
            trigger(Event.STALLING.value)
        }
        on(PlayerEvent.DFP_DID_REMOVE_AD_CONTENT.value) {
            // Returning to NONE makes isPlayingAd false.
            internalState = State.NONE
        }
    }

    override val canPause = true
    override val canPlay= true

    override val state: State
        get() = internalState

    override val isPlayingAd: Boolean
        get() = state != State.NONE

    override fun pause(): Boolean {
        // If the state is already PAUSED, no events fire, but the method still returns true. play
        // works the same way for PLAYING.
        if (internalState != State.PAUSED) {
            trigger(Event.WILL_PAUSE.value)

            internalState = State.PAUSED

            trigger(Event.DID_PAUSE.value)
        }

        return true
    }

    override fun play(): Boolean {
        if (internalState != State.PLAYING) {
            trigger(Event.WILL_PLAY.value)

            internalState = State.PLAYING

            trigger(Event.PLAYING.value)
        }

        return true
    }

    override fun stop(): Boolean {
        // There is no guard here, so both events fire even when the state is already NONE.
        trigger(Event.WILL_STOP.value)

        internalState = State.NONE

        trigger(Event.DID_STOP.value)

        return true
    }

    companion object {
        const val name = "dfpplayback"
        /**
         * Accepts every source and mime type.
         */
        val supportsSource: (String, String?) -> Boolean = { _, _ -> true }
        val entry = PlaybackEntry(name, supportsSource, { source: String, mimeType: String?, options: Options ->
            DFPPlayback(source, mimeType, options)
        })
    }
}
