// Stand-in for io.meltaria.player.components.Container (player core, not served): holds one
// playback at a time, chosen by the Loader for the source, and the container plugins.
package io.meltaria.player.components

import android.view.ViewGroup
import android.widget.FrameLayout
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.Options
import io.meltaria.player.plugin.Loader
import io.meltaria.player.plugin.container.ContainerPlugin
import io.meltaria.player.shared.SharedData
import androidx.core.os.bundleOf

class Container(options: Options, private val audio: Boolean = false) : UIObject() {
    var options: Options = options
        set(value) {
            field = value
            playback?.options = value
            trigger(InternalEvent.DID_UPDATE_OPTIONS.value)
        }

    var playback: Playback? = null
        private set

    val plugins = mutableListOf<ContainerPlugin>()
    val sharedData = SharedData()

    override val view: FrameLayout by lazy { FrameLayout(applicationContext) }

    private val playbackListenerIds = mutableListOf<String>()

    init {
        plugins += Loader.loadContainerPlugins(this, audio)
    }

    /**
     * Builds the playback for [source]; false when no registered playback supports it. The options
     * keep the source and type the app gave (a video id stays the id when its stream loads), so the
     * app's next configure with them loads what it asks for.
     */
    fun load(source: String, mimeType: String? = null): Boolean {
        trigger(InternalEvent.WILL_LOAD_SOURCE.value)
        val newPlayback = Loader.loadPlayback(source, mimeType, options)
        if (newPlayback == null) {
            trigger(Event.PLAYBACK_NOT_SUPPORTED.value, bundleOf("source" to source, "mimeType" to mimeType))
            return false
        }
        changePlayback(newPlayback)
        trigger(Event.DID_LOAD_SOURCE.value)
        trigger(InternalEvent.DID_LOAD_SOURCE.value)
        newPlayback.load(source, mimeType)
        return true
    }

    private fun changePlayback(newPlayback: Playback) {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
        // The old playback goes without a stop of its own (no DID_STOP), as on a phone's core.
        playback?.let {
            (it.view.parent as? ViewGroup)?.removeView(it.view)
            it.destroy()
        }
        playback = newPlayback
        // Errors of the playback reach the container's listeners too.
        playbackListenerIds += listenTo(newPlayback, Event.ERROR.value) { trigger(Event.ERROR.value, it) }
        view.addView(newPlayback.view, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        newPlayback.render()
        trigger(InternalEvent.DID_CHANGE_PLAYBACK.value)
    }

    override fun destroy() {
        trigger(InternalEvent.DID_DESTROY.value)
        plugins.forEach { it.destroy() }
        plugins.clear()
        playback?.let {
            it.stop()
            it.destroy()
        }
        playback = null
        super.destroy()
    }
}
