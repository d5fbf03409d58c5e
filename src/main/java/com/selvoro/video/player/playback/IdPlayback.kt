/*
 * Playback without real media that keeps a play, pause or stop state in a field and fires the
 * matching lifecycle events; it cannot seek. Metadata events drive it. When a metadata load
 * starts, the state becomes STALLING. When the resource is loaded, playback starts unless it was
 * paused in the meantime. Play, pause and stop fire events only when the state actually changes,
 * and they always report success.
 */
package com.selvoro.video.player.playback

import android.widget.FrameLayout
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.isVideoMimeType
import io.meltaria.player.base.Event
import io.meltaria.player.base.Options
import io.meltaria.player.components.Playback
import io.meltaria.player.components.PlaybackEntry

@SuppressWarnings("TooManyFunctions")
class IdPlayback(source: String, mimeType: String? = null, options: Options = Options()) : Playback(source, mimeType, options, name, supportsSource) {

    companion object {
        const val name = "idplayback"
        /**
         * Accepts any source whose MIME type passes isVideoMimeType; the source string is ignored.
         */
        val supportsSource = { _: String, mimeType: String? ->
            mimeType.isVideoMimeType()
        }
        val entry = PlaybackEntry(name, supportsSource) { source, mimeType, options ->
            IdPlayback(source, mimeType, options)
        }
    }

    /**
     * Written only by setMetadataReady, which uses it to choose between resuming and stalling.
     */
    private var isMetadataReady = false
    private var internalState = State.NONE
    override val canPlay: Boolean
        get() = true
    override val canPause: Boolean
        get() = true
    override val canSeek: Boolean = false
    override val state: State
        get() = internalState
    override val viewClass: Class<*>? = FrameLayout::class.java

    init {
        on(InternalEvent.WILL_LOAD_MEDIA_METADATA.value) { metadataLoadStarted() }
        on(InternalEvent.DID_LOAD_RESOURCE.value) { metadataLoaded() }
    }

    /**
     * Seeking is not supported, so this logs and returns false, consistent with canSeek.
     */
    override fun seek(seconds: Int): Boolean {
        PlayerLogger.instance.logInfo(scope = name, message = "seek")
        return false
    }

    override fun play(): Boolean {
        PlayerLogger.instance.logInfo(scope = name, message = "play")
        // A repeat call while already PLAYING fires no event.
        if (internalState != State.PLAYING) {
            trigger(Event.WILL_PLAY.value)
            internalState = State.PLAYING
        }
        return true
    }

    override fun pause(): Boolean {
        PlayerLogger.instance.logInfo(scope = name, message = "pause")
        if (internalState != State.PAUSED) {
            trigger(Event.WILL_PAUSE.value)
            internalState = State.PAUSED
            trigger(Event.DID_PAUSE.value)
        }
        return true
    }

    override fun stop(): Boolean {
        PlayerLogger.instance.logInfo(scope = name, message = "stop")
        // Stop moves the state to IDLE, not NONE, so a second stop fires nothing.
        if (internalState != State.IDLE) {
            trigger(Event.WILL_STOP.value)
            internalState = State.IDLE
            trigger(Event.DID_STOP.value)
        }
        return true
    }

    private fun metadataLoadStarted() {
        setMetadataReady(value = false)
    }

    private fun metadataLoaded() {
        setMetadataReady(value = true)
    }

    /**
     * Example: a load starts while PLAYING, so the state becomes STALLING and STALLING fires. If
     * pause is called during the stall, the state becomes PAUSED and the later load leaves it
     * paused. Otherwise play runs and WILL_PLAY fires.
     */
    private fun setMetadataReady(value: Boolean) {
        isMetadataReady = value
        if (isMetadataReady) {
            if (internalState != State.PAUSED) play()
        } else {
            // This overwrites any state, including PAUSED, so a pause made before the load started
            // does not survive it.
            internalState = State.STALLING
            trigger(Event.STALLING.value)
        }
    }
}
