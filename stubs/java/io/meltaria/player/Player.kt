// Stand-in for io.meltaria.player.Player (player core, not served): the player as a Fragment. It
// keeps one Core for the options given to configure, shows the core's view, and re-sends the
// core's, container's and playback's events to whoever listens on the player. Picture-in-picture
// goes through the app's PlayerLifecycleListener (its dependency graph binds the PiP manager; the
// core's own files read that graph too): attach when the core is built, stop to refresh the PiP
// buttons as the playback changes state, release on entering and reset on leaving PiP.
package io.meltaria.player

import android.app.PictureInPictureParams
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.PlayerLifecycleListener
import com.selvoro.video.player.internal.isDisablePictureInPictureMode
import io.meltaria.player.base.BaseObject
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.Options
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback

open class Player(
    private val coreEvents: Set<String> = emptySet(),
    private val defaultEventsToListen: Set<String> = emptySet(),
    private val defaultPlaybackEvents: Set<String> = emptySet(),
) : Fragment() {

    companion object {
        @JvmStatic
        fun initialize(context: Context) {
            BaseObject.applicationContext = context.applicationContext
        }
    }

    enum class State { NONE, IDLE, PLAYING, PAUSED, STALLING, ERROR }

    private val events = BaseObject()
    private val forwardIds = mutableListOf<String>()
    private val playbackForwardIds = mutableListOf<String>()

    var core: Core? = null
        private set

    private val pipManager: PlayerLifecycleListener by lazy {
        DependencyGraphHolder.dependencies.getValue(PlayerLifecycleListener::class).invoke() as PlayerLifecycleListener
    }

    private val root: FrameLayout by lazy { FrameLayout(BaseObject.applicationContext) }

    val state: State
        get() = when (core?.activePlayback?.state) {
            Playback.State.IDLE -> State.IDLE
            Playback.State.PLAYING -> State.PLAYING
            Playback.State.PAUSED -> State.PAUSED
            Playback.State.STALLING -> State.STALLING
            Playback.State.ERROR -> State.ERROR
            else -> State.NONE
        }

    private val publicEvents: List<String> = Event.values().map { it.value }

    /** Builds the core on the first call; later calls load the new options into it. */
    open fun configure(options: Options) {
        val current = core
        if (current == null) {
            val newCore = Core(options)
            core = newCore
            bindCore(newCore)
            attachCore(newCore)
            pipManager.attach(this, newCore)
            newCore.render()
            newCore.load()
        } else {
            current.options = options
            current.load()
        }
    }

    private fun attachCore(core: Core) {
        (core.view.parent as? ViewGroup)?.removeView(core.view)
        root.addView(core.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun bindCore(core: Core) {
        (publicEvents + coreEvents).distinct().forEach { event ->
            forwardIds += events.listenTo(core, event) { events.trigger(event, it) }
        }
        forwardIds += events.listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value) {
            core.activeContainer?.let { container ->
                defaultEventsToListen.forEach { event ->
                    forwardIds += events.listenTo(container, event) { events.trigger(event, it) }
                }
            }
        }
        forwardIds += events.listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) { bindPlayback(core) }
    }

    private fun bindPlayback(core: Core) {
        playbackForwardIds.forEach { events.stopListening(it) }
        playbackForwardIds.clear()
        val playback = core.activePlayback ?: return
        (publicEvents + defaultPlaybackEvents).distinct().forEach { event ->
            playbackForwardIds += events.listenTo(playback, event) { events.trigger(event, it) }
        }
        for (event in listOf(Event.PLAYING, Event.DID_PAUSE, Event.DID_STOP, Event.DID_COMPLETE, Event.ERROR)) {
            playbackForwardIds += events.listenTo(playback, event.value) { pipManager.stop() }
        }
    }

    fun on(eventName: String, callback: (Bundle?) -> Unit): String = events.on(eventName, callback)

    fun once(eventName: String, callback: (Bundle?) -> Unit): String = events.once(eventName, callback)

    /** Drops the listeners added through [on]; forwarding from the core goes on. */
    fun stopListening(listenId: String? = null) {
        if (listenId != null) {
            events.stopListening(listenId)
        } else {
            val keep = forwardIds + playbackForwardIds
            events.stopListeningExcept(keep)
        }
    }

    fun play(): Boolean = core?.activePlayback?.play() ?: false

    fun pause(): Boolean = core?.activePlayback?.pause() ?: false

    fun stop(): Boolean = core?.activePlayback?.stop() ?: false

    fun seek(seconds: Int): Boolean = core?.activePlayback?.seek(seconds) ?: false

    fun setFullscreen(fullscreen: Boolean) {
        core?.fullscreenState = if (fullscreen) Core.FullscreenState.FULLSCREEN else Core.FullscreenState.EMBEDDED
    }

    /**
     * Floats the screen unless the options turn PiP off. The video page plays the video right after
     * this call, so a paused video floats too (the manager's start() enters only while playing).
     */
    fun enterPictureInPictureMode() {
        if (core?.options?.isDisablePictureInPictureMode() == true) return
        activity?.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (isInPictureInPictureMode) pipManager.release() else pipManager.reset()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        core?.trigger(Event.DID_RESIZE.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (root.parent as? ViewGroup)?.removeView(root)
        return root
    }

    override fun onPause() {
        super.onPause()
        core?.trigger(InternalEvent.DID_ENTER_BACKGROUND.value)
    }

    override fun onResume() {
        super.onResume()
        core?.trigger(InternalEvent.DID_ENTER_FOREGROUND.value)
    }

    override fun onDestroyView() {
        (root.parent as? ViewGroup)?.removeView(root)
        super.onDestroyView()
    }

    override fun onDestroy() {
        destroyCore()
        super.onDestroy()
    }

    /** Tears the core down; the next configure builds a new one. */
    fun destroyCore() {
        val current = core ?: return
        forwardIds.forEach { events.stopListening(it) }
        forwardIds.clear()
        playbackForwardIds.forEach { events.stopListening(it) }
        playbackForwardIds.clear()
        root.removeView(current.view)
        current.destroy()
        core = null
    }
}
