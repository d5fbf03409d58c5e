/*
 * Shows a "watch now" or "watch live" button over the player while the active playback reports DVR
 * in use, and a tap seeks that playback to its live position and resumes play. Core events drive
 * the flow: a change of active playback re-registers a DVR-status listener on the new playback,
 * and each DVR status change recomputes visibility. Scrubbing events set the shared isScrubbing
 * flag so the button stays hidden during a scrub. Option and resize events refresh the label,
 * icon, description and bottom margin. render must run to attach the click handler, and it leaves
 * the view hidden.
 */
package com.selvoro.video.player.plugin.control

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.className
import com.selvoro.video.player.internal.isAccessibilityEnabled
import io.meltaria.player.base.AspectRatio
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.MediaControl
import io.meltaria.player.utils.aspectRatio
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

internal class WatchNowPlugin(core: Core) : MediaControl.Element(core, name) {

    companion object {
        val entry = PluginEntry.Core(name, ::WatchNowPlugin)
        const val name = "watchNow"
    }

    override val panel: MediaControl.Element.Panel = MediaControl.Element.Panel.NONE

    /**
     * Inflating against a detached ConstraintLayout without attaching gives the view
     * ConstraintLayout.LayoutParams, which setUpViewMargins casts to.
     */
    override val view: LinearLayout by lazy {
        LayoutInflater.from(applicationContext).inflate(
            R.layout.watch_now_layout,
            ConstraintLayout(applicationContext),
            false
        ) as LinearLayout
    }

    private val watchNowExpandedView by lazy {
        view.findViewById<TextView>(R.id.watch_now_expanded_text)
    }

    private val watchNowLabelExpandedView by lazy {
        view.findViewById<TextView>(R.id.watch_now_label_expanded_text)
    }

    private val watchNowView by lazy {
        view.findViewById<TextView>(R.id.watch_now_text)
    }

    /**
     * Read again on every access, so a changed IS_LIVE_CONTENT option takes effect on the next
     * update; a missing or non-Boolean value selects watch_now_label.
     */
    private val watchNowResId: Int
        get() = if (core.options[PlayerOption.IS_LIVE_CONTENT.value] as? Boolean == true) {
            R.string.watch_live_label
        } else {
            R.string.watch_now_label
        }

    /**
     * While true, updateVisibility hides the view, so a DVR status change during a scrub cannot
     * reveal it.
     */
    private var isScrubbing = false

    /**
     * Ids of listeners on the current playback, kept so they can be stopped when the active
     * playback changes.
     */
    private val playbackListenerIds = mutableListOf<String>()

    init {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            bindPlaybackEventListeners()
        }
        listenTo(core, InternalEvent.DID_UPDATE_OPTIONS.value) { updateView() }
        listenTo(
            core,
            Event.DID_RESIZE.value
        ) {
            updateView()
            // A VERTICAL ratio selects the vertical bottom margin, and any other value, including
            // null, selects the default.
            setUpViewMargins(it.aspectRatio)
        }
        listenTo(core, PlayerInternalEvent.WILL_BEGIN_SCRUBBING.value) {
            isScrubbing = true
            if (isDvrInUse()) {
                hide()
            }
        }
        listenTo(core, PlayerInternalEvent.DID_FINISH_SCRUBBING.value) {
            isScrubbing = false
            // The show is gated on DVR as well, so the button returns after a scrub only if the
            // playback is still in DVR.
            if (isDvrInUse()) {
                show()
            }
        }
        // Built once here and rebuilt in updateView whenever options change or the player resizes.
        view.contentDescription = buildContentDescription()
        // Announce the view as a button to accessibility services
        view.className = Button::class.java.name
    }

    override fun render() {
        super.render()
        setWatchLiveOnClickListener()
        // Stays hidden until a DVR status change or the end of a scrub calls show.
        hide()
    }

    private fun bindPlaybackEventListeners() {
        // Clearing first keeps listeners from piling up on an earlier playback after repeated
        // switches.
        stopPlaybackListeners()
        core.activePlayback?.let {
            bindEvents(it)
        }
    }

    private fun bindEvents(playback: Playback) {
        playbackListenerIds.addAll(
            listOf(
                listenTo(playback, Event.DID_CHANGE_DVR_STATUS.value) { updateVisibility() }
            )
        )
    }

    /**
     * The label string is lowercased and inserted into the watch_now_description format string.
     */
    private fun buildContentDescription(): String =
        String.format(
            applicationContext.getString(R.string.watch_now_description),
            applicationContext.resources.getString(watchNowResId).lowercase()
        )

    /**
     * No active playback counts as not in DVR, which keeps the button hidden.
     */
    private fun isDvrInUse(): Boolean = core.activePlayback?.isDvrInUse ?: false

    private fun seekToLive() {
        core.activePlayback?.run {
            seekToLivePosition()
            play()
            // Once the seek has run, visibility is recomputed, so the button hides if the playback
            // no longer reports DVR in use.
            updateVisibility()
        }
        // Triggered even when there is no active playback.
        core.trigger(PlayerInternalEvent.DID_PRESS_WATCH_NOW.value)
    }

    private fun setUpViewMargins(aspectRatio: AspectRatio?) {
        (view.layoutParams as ConstraintLayout.LayoutParams).let { topParams ->
            topParams.setMargins(
                0,
                0,
                0,
                applicationContext.resources.getDimensionPixelOffset(
                    when (aspectRatio) {
                        AspectRatio.VERTICAL -> R.dimen.start_over_watch_now_vertical_bottom_margin
                        else -> R.dimen.start_over_watch_now_bottom_margin
                    }
                )
            )
            // Assigning the params back makes the view pick up the new bottom margin.
            view.layoutParams = topParams
        }
    }

    private fun setWatchLiveOnClickListener() {
        view.setOnClickListener { seekToLive() }
    }

    private fun showWatchNowExpandedView() {
        // The expanded style shows the label uppercased and hides the compact text. Which style is
        // used depends on the use_watch_now_expanded resource.
        watchNowLabelExpandedView.text = applicationContext.resources.getString(watchNowResId).uppercase()
        watchNowView.visibility = View.GONE
        watchNowLabelExpandedView.visibility = View.VISIBLE
        watchNowExpandedView.visibility = View.VISIBLE
    }

    private fun showWatchNowView() {
        watchNowView.setText(watchNowResId)
        watchNowView.visibility = View.VISIBLE
        watchNowLabelExpandedView.visibility = View.GONE
        watchNowExpandedView.visibility = View.GONE
        with(watchNowView) {
            val liveHighlight = when {
                // With accessibility enabled, 0 removes the fast-forward end drawable and leaves
                // text only.
                core.options.isAccessibilityEnabled() -> 0
                else -> R.drawable.ic_baseline_fast_forward_24
            }
            setCompoundDrawablesWithIntrinsicBounds(0, 0, liveHighlight, 0)
        }
    }

    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach {
            stopListening(it)
        }
        // Clearing the list stops the same ids from being stopped again on the next rebind.
        playbackListenerIds.clear()
    }

    private fun updateView() {
        view.contentDescription = buildContentDescription()
        if (applicationContext.resources.getBoolean(R.bool.use_watch_now_expanded)) {
            showWatchNowExpandedView()
        } else {
            showWatchNowView()
        }
    }

    private fun updateVisibility() {
        if (isDvrInUse() && !isScrubbing) show() else hide()
    }
}
