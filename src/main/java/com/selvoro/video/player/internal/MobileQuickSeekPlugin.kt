/*
 * Turns double touches on the media control into quick seeks: a touch in the first half of the
 * width seeks backward, otherwise forward. QuickSeekHelper supplies the new position and the
 * animation value, and two overlay views draw the feedback. Core events drive the rest: showing
 * the media control resets the helper counters and hides both views, a resize switches their
 * layout, and each playback change rebinds an error listener. That listener stops seeking until
 * the next source loads. Helper counters are also reset whenever a feedback animation completes.
 */
package com.selvoro.video.player.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.video.player.R
import com.selvoro.video.player.plugin.core.quickseek.BackwardQuickSeekView
import com.selvoro.video.player.plugin.core.quickseek.ForwardQuickSeekView
import io.meltaria.player.base.AspectRatio
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.InternalEventData
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.OverlayPlugin
import io.meltaria.player.utils.aspectRatio
import io.meltaria.player.utils.getAspectRatio

/**
 * This plugin implements quick seek (quick jump forward or backward) on mobile devices by double
 * tap or double click
 */
@Suppress("MagicNumber", "TooManyFunctions")
internal class MobileQuickSeekPlugin(core: Core, private val manager: QuickSeekHelper = QuickSeekHelper()) :
    OverlayPlugin(core, name) {

    @Suppress("SpreadOperator")
    private val rootView: ViewGroup by lazy {
        // Inflating with a parent attaches the layout to it and returns that parent, so the view
        // is this ConstraintLayout; lazy delays it until first use.
        val mobileControlPluginLayoutView = ConstraintLayout(applicationContext)
        LayoutInflater.from(applicationContext)
            .inflate(R.layout.mobile_quick_seek_plugin, mobileControlPluginLayoutView) as ViewGroup
    }

    /**
     * Set by a playback error and cleared on WILL_LOAD_SOURCE; while true, double touches are
     * ignored.
     */
    private var seekDisabled = false

    /**
     * Ids of listeners on the current playback, kept so they can be stopped when the playback
     * changes.
     */
    private val playbackListenerIds = arrayListOf<String>()

    private val backwardView: BackwardQuickSeekView by lazy {
        view.findViewById<BackwardQuickSeekView>(R.id.backward_quick_seek_view)
    }

    private val forwardView: ForwardQuickSeekView by lazy {
        view.findViewById<ForwardQuickSeekView>(R.id.forward_quick_seek_view)
    }

    /**
     * The bundle must carry the view width and the touch x. Returns silently when the bundle or
     * playback is missing, or when the playback cannot seek, except for live streams without DVR,
     * which still get the spring feedback.
     */
    private fun seek(args: Bundle?) {
        if (seekDisabled) return
        args ?: return
        val activePlayback = core.activePlayback ?: return
        if (!activePlayback.canSeek && !isLiveWithoutDvr()) return

        val totalWidth = args.getInt(InternalEventData.WIDTH.value)
        val xTouchAxis = args.getFloat(InternalEventData.TOUCH_X_AXIS.value)
        val currentPlaybackPosition = activePlayback.position
        val duration = activePlayback.duration

        // A zero width gives no half to test the touch against, so nothing is shown.
        if (totalWidth == 0) return

        when {
            ProgressBarUtils.isInFirstHalf(totalWidth, xTouchAxis.toInt()) -> {
                // Live without DVR, or a null result from the helper, plays only the spring
                // animation without moving playback.
                if (isLiveWithoutDvr()) playBackwardOnly() else manager.calculateBackwardSeek(currentPlaybackPosition)?.let {
                    playBackwardSeek(it)
                } ?: playBackwardOnly()
            }
            isLiveWithoutDvr() -> playForwardOnly()
            else -> manager.calculateForwardSeek(
                currentPlaybackPosition,
                duration,
                isLiveDvrNotInUse()
            )?.let {
                playForwardSeek(it)
            } ?: playForwardOnly()
        }
    }

    private fun seekPlayback(playback: Playback, playbackPosition: Double) {
        // The position is truncated, so 12.7 seeks to 12; DID_QUICK_SEEK then goes to the active
        // container.
        playback.seek(playbackPosition.toInt())
        core.activeContainer?.trigger(com.selvoro.video.player.base.InternalEvent.DID_QUICK_SEEK.value)
    }

    @Suppress("MagicNumber")
    private fun applyAspectRatio(aspectRatio: Any?) {
        // A vertical aspect ratio selects the horizontal layout of both views, and any other value
        // selects the vertical one.
        if (aspectRatio == AspectRatio.VERTICAL) {
            backwardView.setHorizontalLayout()
            forwardView.setHorizontalLayout()
        } else {
            backwardView.setVerticalLayout()
            forwardView.setVerticalLayout()
        }
    }

    private fun playBackwardSeek(seekResult: Pair<Double, Int>) {
        val activePlayback = core.activePlayback ?: return
        val (newPosition, animationRequired) = seekResult
        // Cancels the forward view's animations and hands its animators to the backward feedback,
        // together with the second pair value; counters reset in the completion callback.
        forwardView.cancelAnimations()
        backwardView.showSeekFeedback(forwardView.getAnimators(), animationRequired) { manager.resetCounters() }
        seekPlayback(activePlayback, newPosition)
    }

    private fun playForwardSeek(seekResult: Pair<Double, Int>) {
        val activePlayback = core.activePlayback ?: return
        val (newPosition, animationRequired) = seekResult
        backwardView.cancelAnimations()
        forwardView.showSeekFeedback(backwardView.getAnimators(), animationRequired) { manager.resetCounters() }
        seekPlayback(activePlayback, newPosition)
    }

    private fun bindPlaybackEvents() {
        // Old listeners are cleared first so only the new playback's ERROR listener remains; with
        // no active playback the list stays empty.
        stopPlaybackListeners()
        with(playbackListenerIds) {
            core.activePlayback?.let {
                add(listenTo(it, Event.ERROR.value) {
                    seekDisabled = true
                })
            }
        }
    }

    /**
     * True for live media whose DVR is not in use, false with no playback; used only by the
     * forward calculation.
     */
    private fun isLiveDvrNotInUse() = core.activePlayback?.let {
        it.mediaType == Playback.MediaType.LIVE && !it.isDvrInUse
    } ?: false

    /**
     * True for live media without DVR available; these streams get animation but never a seek.
     */
    private fun isLiveWithoutDvr() = core.activePlayback?.let {
        it.mediaType == Playback.MediaType.LIVE && !it.isDvrAvailable
    } ?: false

    private fun playBackwardOnly() {
        forwardView.cancelAnimations()
        backwardView.showSpringFeedback(forwardView.getAnimators()) { manager.resetCounters() }
    }

    private fun playForwardOnly() {
        backwardView.cancelAnimations()
        forwardView.showSpringFeedback(backwardView.getAnimators()) { manager.resetCounters() }
    }

    override val view: ViewGroup
        get() = rootView

    private fun stopPlaybackListeners() {
        for (id in playbackListenerIds) {
            stopListening(id)
        }
        playbackListenerIds.clear()
    }

    companion object: NamedType {
        override val name = "mobilequickseekplugin"
        /**
         * Registers the plugin under this name with a factory that uses the default
         * QuickSeekHelper.
         */
        val entry = PluginEntry.Core(name) { MobileQuickSeekPlugin(it) }
    }

    init {
        listenTo(core, InternalEvent.DID_DOUBLE_TOUCH_MEDIA_CONTROL.value, this::seek)
        listenTo(core, InternalEvent.WILL_SHOW_MEDIA_CONTROL.value) {
            manager.resetCounters()
            backwardView.hide()
            forwardView.hide()
        }
        listenTo(core, Event.DID_RESIZE.value) {
            applyAspectRatio(it.aspectRatio)
        }
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) { bindPlaybackEvents() }
        listenTo(core, InternalEvent.WILL_LOAD_SOURCE.value) { seekDisabled = false }
    }
}
