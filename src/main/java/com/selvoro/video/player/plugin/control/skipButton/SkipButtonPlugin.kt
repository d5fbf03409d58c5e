/*
 * Shows a skip button for one pair of cuepoint types and, when it is tapped, seeks playback to the
 * end of the cuepoint range. Core events rebind listeners whenever the active container or
 * playback changes, and media-control, scrubbing, fullscreen and modal events are forwarded to a
 * ButtonPresenter. Cuepoints loaded on the container build a CuepointRangeChecker. Each position
 * update received while playing is then passed through that checker to the presenter. Listener ids
 * are kept per source so they can be removed on the next change or on destroy.
 */
package com.selvoro.video.player.plugin.control.skipButton

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.Animation
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.video.player.R
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.base.PlayerEventData
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent
import com.selvoro.video.player.internal.AccessibilityHelper
import com.selvoro.video.player.internal.ButtonPresenter
import com.selvoro.video.player.internal.CuepointRangeChecker
import com.selvoro.video.player.internal.VisibilityToggle
import com.selvoro.video.player.internal.isAccessibilityEnabled
import com.selvoro.video.player.plugin.container.Cuepoint
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.extensions.animate
import io.meltaria.player.plugin.UIPlugin
import io.meltaria.player.plugin.control.MediaControl.Element
import io.meltaria.player.plugin.control.StickyVisibilityHandler
import io.meltaria.player.plugin.control.VisibilityHandler

/**
 * Subclasses supply the two cuepoint type strings matched in handleLoadedCuepoints, the label
 * resource, and the id given to the inflated layout, which keeps each subclass's button view
 * distinct.
 */
abstract class SkipButtonPlugin(
        core: Core,
        name: String,
        private val startCuepointType: String,
        private val endCuepointType: String,
        @StringRes private val textContent: Int,
        @IdRes private val layoutId: Int
) : Element(core, name), VisibilityToggle {

    override val panel = Element.Panel.NONE

    override val visibilityHandler: VisibilityHandler by lazy {
        StickyVisibilityHandler(this)
    }

    /**
     * These hold the ids returned by listenTo, so the handlers of a previous container or playback
     * can be removed. They are protected so that subclasses adding listeners in an overridden
     * setup method can record their ids here.
     */
    protected val containerListenerIds = mutableListOf<String>()
    protected val playbackListenerIds = mutableListOf<String>()

    private val stateMachine by lazy {
        ButtonPresenter(this)
    }

    /**
     * This is null until cuepoints load and again after resetCuepoints. While it is null, position
     * updates do nothing and skip returns at once.
     */
    private var cuepointSkipInterval: CuepointRangeChecker? = null
    /**
     * This is the running fade, kept so its listener can be detached before the next show or hide.
     */
    private var animation: Animation? = null
    private val textView: TextView by lazy { view.findViewById<TextView>(R.id.skip_button_text) }

    /**
     * The throwaway ConstraintLayout parent with attachToRoot false gives the root layout params
     * without attaching the view anywhere.
     */
    override val view: RelativeLayout by lazy {
        val layout = LayoutInflater.from(applicationContext)
                .inflate(R.layout.skip_button_plugin, ConstraintLayout(applicationContext), false) as RelativeLayout
        layout.id = layoutId
        layout
    }

    init {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value) {
            setupContainerEvents()
        }

        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            // The button is hidden and the presenter reset before listening to the new playback,
            // so state from the old media does not carry over.
            stateMachine.hideAndReset()
            setupPlaybackEvents()
        }

        listenTo(core, InternalEvent.WILL_SHOW_MEDIA_CONTROL.value) {
            stateMachine.onMediaControlWillShow()
        }

        listenTo(core, InternalEvent.WILL_HIDE_MEDIA_CONTROL.value) {
            stateMachine.onMediaControlWillHide()
        }

        listenTo(core, PlayerInternalEvent.WILL_BEGIN_SCRUBBING.value) {
            stateMachine.onScrubbingWillBegin()
        }

        listenTo(core, PlayerInternalEvent.DID_FINISH_SCRUBBING.value) {
            stateMachine.onScrubbingDidFinish()
        }

        listenTo(core, InternalEvent.DID_ENTER_FULLSCREEN.value) {
            stateMachine.onFullscreenChanged()
        }

        listenTo(core, InternalEvent.DID_EXIT_FULLSCREEN.value) {
            stateMachine.onFullscreenChanged()
        }

        listenTo(core, InternalEvent.DID_OPEN_MODAL.value) {
            stateMachine.onModalDidOpen()
        }

        listenTo(core, InternalEvent.DID_CLOSE_MODAL.value) {
            stateMachine.onModalDidClose()
        }

        // Both options and size can change which label updateTextContent picks.
        listenTo(core, InternalEvent.DID_UPDATE_OPTIONS.value) {
            updateTextContent()
        }

        listenTo(core, Event.DID_RESIZE.value) {
            updateTextContent()
        }
    }

    /**
     * The button starts hidden. The CHANGING transition animates size changes inside the layout,
     * such as a switch to the short label.
     */
    override fun render() {
        hide()
        view.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        updateTextContent()
        textView.contentDescription = applicationContext.getString(textContent)
        textView.setOnClickListener { handleClick() }
        AccessibilityHelper.setClassName(textView, Button::class.java.name)
    }

    override fun hide(animated: Boolean) {
        // Detaching the previous animation's listener first stops an earlier fade-out's end
        // callback from hiding the view after this call.
        unregisterAnimationListener()
        if (visibility == UIPlugin.Visibility.VISIBLE) {
            when {
                animated -> hideWithFade()
                !animated -> hide()
            }
        }
    }

    override fun show(animated: Boolean) {
        // Unlike hide there is no visibility check, so DID_SHOW_SKIP_BUTTON, carrying this
        // plugin's name, fires on every call.
        unregisterAnimationListener()
        when {
            animated -> showWithFade()
            !animated -> show()
        }

        core.activeContainer?.trigger(PlayerEvent.DID_SHOW_SKIP_BUTTON.value, createBundle())
    }

    override fun destroy() {
        resetCuepoints()
        stopContainerEvents()
        stopPlaybackEvents()
        textView.setOnClickListener(null)
        super.destroy()
    }

    /**
     * Old container listeners are removed before new ones are added, so repeated container changes
     * never stack handlers. Overrides must call super.
     */
    @CallSuper
    protected open fun setupContainerEvents() {
        stopContainerEvents()

        core.activeContainer?.let { container ->
            containerListenerIds.add(
                    listenTo(container, PlayerEvent.DID_LOAD_CUEPOINTS.value) {
                        handleLoadedCuepoints(it)
                    }
            )

            containerListenerIds.add(
                    listenTo(container, InternalEvent.WILL_LOAD_SOURCE.value) {
                        stateMachine.hideAndReset()
                    }
            )
        }
    }

    @CallSuper
    protected open fun setupPlaybackEvents() {
        stopPlaybackEvents()

        core.activePlayback?.let { playback ->
            playbackListenerIds.add(
                    listenTo(playback, PlayerInternalEvent.WILL_LOAD_MEDIA_METADATA.value) {
                        // Cuepoints are dropped when new metadata loads and rebuilt on the next
                        // DID_LOAD_CUEPOINTS.
                        resetCuepoints()
                    }
            )

            playbackListenerIds.add(
                    listenTo(playback, Event.DID_UPDATE_POSITION.value) {
                        handlePositionUpdate(it)
                    }
            )
        }
    }

    /**
     * thenRun receives the container's trigger function, so callers emit events before the seek.
     * For example, handleClick fires SKIP_BUTTON_CLICKED and only then seeks to the end seconds.
     */
    @VisibleForTesting
    protected fun skip(thenRun: ((String, Bundle?) -> Unit) -> Unit) {
        // Nothing is triggered or seeked when there is no checker or it reports no end.
        val endCuepointSeconds = cuepointSkipInterval?.getEndSeconds() ?: return

        core.activeContainer?.let {
            thenRun(it::trigger)
        }

        core.activePlayback?.seek(endCuepointSeconds)
    }

    private fun createBundle(): Bundle {
        return Bundle().apply {
            putString(PlayerEventData.SKIP_BUTTON_LABEL.value, name)
        }
    }

    private fun handleClick() {
        skip { trigger ->
            trigger(PlayerEvent.SKIP_BUTTON_CLICKED.value, createBundle())
        }
    }

    /**
     * A later cuepoint of the same type overwrites an earlier one, and entries that are not
     * Cuepoint are ignored. A missing bundle or array still creates a checker, with both ends
     * null.
     */
    private fun handleLoadedCuepoints(bundle: Bundle?) {
        var startCuepoint: Cuepoint? = null
        var endCuepoint: Cuepoint? = null

        bundle?.getParcelableArray(PlayerEventData.CUEPOINTS_LOADED.value)
                ?.filterIsInstance(Cuepoint::class.java)
                ?.forEach {
                    when (it.type) {
                        startCuepointType -> startCuepoint = it
                        endCuepointType -> endCuepoint = it
                    }
                }

        cuepointSkipInterval = CuepointRangeChecker(startCuepoint, endCuepoint)
    }

    private fun handlePositionUpdate(bundle: Bundle?) {
        if (bundle == null) {
            return
        }

        // The NaN default tells a missing "time" key apart from position 0.
        val newPosition = bundle.getDouble("time", Double.NaN)

        if (newPosition.isNaN()) {
            return
        }

        val playback = core.activePlayback

        // Positions are dispatched only while PLAYING and are truncated toward zero, so 12.9
        // becomes 12.
        if (playback?.state == Playback.State.PLAYING) {
            cuepointSkipInterval?.dispatchToState(newPosition.toInt(), stateMachine)
        }
    }

    private fun hideWithFade() {
        // The view is hidden only when the fade-out completes, and that callback is lost if
        // unregisterAnimationListener runs first.
        animation = view.animate(R.anim.skip_button_fade_out) {
            hide()
        }
    }

    private fun resetCuepoints() {
        cuepointSkipInterval = null
    }

    private fun showWithFade() {
        // The view is made visible before the fade-in starts so the animation is seen.
        show()
        animation = view.animate(R.anim.skip_button_fade_in)
    }

    private fun stopContainerEvents() {
        containerListenerIds.forEach { stopListening(it) }
        containerListenerIds.clear()
    }

    private fun stopPlaybackEvents() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
    }

    private fun unregisterAnimationListener() {
        animation?.setAnimationListener(null)
        animation = null
    }

    private fun updateTextContent() {
        // The short label is used only when the resource flag is true and accessibility is enabled
        // in the options. The contentDescription set in render keeps the full label either way.
        val shouldDisplayShortLabel = (applicationContext.resources.getBoolean(R.bool.should_resize_skip_button_text)
                && core.options.isAccessibilityEnabled())

        @StringRes
        val textResId = when {
            shouldDisplayShortLabel -> R.string.skip_shorter_label
            else -> textContent
        }
        textView.text = applicationContext.getString(textResId)
    }

}
