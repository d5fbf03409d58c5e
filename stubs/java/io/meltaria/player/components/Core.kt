// Stand-in for io.meltaria.player.components.Core (player core, not served): builds the core
// plugins (and the media control), one container for the options' source, and tells the plugins
// when the active container and playback change.
package io.meltaria.player.components

import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Options
import io.meltaria.player.extensions.isAudioMimetype
import io.meltaria.player.plugin.Loader
import io.meltaria.player.plugin.Plugin
import io.meltaria.player.plugin.UIPlugin
import io.meltaria.player.plugin.control.MediaControl
import io.meltaria.player.plugin.core.OverlayPlugin
import io.meltaria.player.shared.SharedData

class Core(options: Options) : UIObject() {
    enum class FullscreenState { EMBEDDED, FULLSCREEN }

    class Environment(val playerId: String = java.util.UUID.randomUUID().toString())

    var options: Options = options
        set(value) {
            field = value
            containers.forEach { it.options = value }
            trigger(InternalEvent.DID_UPDATE_OPTIONS.value)
        }

    val plugins = mutableListOf<Plugin>()
    val containers = mutableListOf<Container>()
    val sharedData = SharedData()
    /** This player instance: analytics name it by playerId. Set before the plugins are built. */
    val environment = Environment()

    var activeContainer: Container? = null
        private set

    val activePlayback: Playback?
        get() = activeContainer?.playback

    var fullscreenState: FullscreenState = FullscreenState.EMBEDDED
        set(value) {
            if (field == value) return
            field = value
            trigger(
                if (value == FullscreenState.FULLSCREEN) InternalEvent.DID_ENTER_FULLSCREEN.value
                else InternalEvent.DID_EXIT_FULLSCREEN.value
            )
        }

    /** Those who follow every touch on the player (ScrollGestureHelper), whichever of its views then takes it. */
    internal val touchWatchers = mutableListOf<(MotionEvent) -> Unit>()

    override val view: FrameLayout by lazy {
        object : FrameLayout(applicationContext) {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                touchWatchers.toList().forEach { it(event) }
                return super.dispatchTouchEvent(event)
            }
        }
    }

    private val audio = options.isAudioMimetype()
    private var containerListenerId: String? = null

    init {
        plugins += Loader.loadCorePlugins(this, audio)
        if (!audio && options[MeltariaOption.CHROMELESS.value] != true) {
            plugins += MediaControl(this)
        }
    }

    /** Loads the options' source into the (new) active container. */
    fun load() {
        val container = activeContainer ?: Container(options, audio).also { newContainer ->
            containers += newContainer
            activeContainer = newContainer
            containerListenerId = listenTo(newContainer, InternalEvent.DID_CHANGE_PLAYBACK.value) {
                trigger(InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value)
            }
            // Core plugins hear when the active container starts loading a source.
            listenTo(newContainer, InternalEvent.WILL_LOAD_SOURCE.value) { trigger(InternalEvent.WILL_LOAD_SOURCE.value, it) }
            view.addView(newContainer.view, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            trigger(InternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value)
        }
        options.source?.let { container.load(it, options.mimeType) }
    }

    override fun render() {
        plugins.filterIsInstance<UIPlugin>().forEach { plugin ->
            if (plugin is MediaControl.Element) return@forEach
            (plugin.view.parent as? ViewGroup)?.removeView(plugin.view)
            view.addView(plugin.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            plugin.render()
        }
        // Overlays above the media control.
        plugins.filterIsInstance<OverlayPlugin>().forEach { it.view.bringToFront() }
    }

    override fun destroy() {
        touchWatchers.clear()
        trigger(InternalEvent.WILL_DESTROY_VIEW.value)
        plugins.forEach { it.destroy() }
        plugins.clear()
        containers.forEach { it.destroy() }
        containers.clear()
        activeContainer = null
        trigger(InternalEvent.DID_DESTROY.value)
        super.destroy()
    }
}
