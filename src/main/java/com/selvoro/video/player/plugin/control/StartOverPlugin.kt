/*
 * Shows a start-over button that seeks a DVR-capable live playback back to the current program's
 * start. Core events rebind listeners whenever the active playback or container changes. The
 * container's program-change event sets currentProgram, and playback and scrubbing events then
 * hide or show the button. Every decision passes through givenProgram, which runs a seekable or
 * not-seekable callback depending on whether calculateSeekTime yields a positive target. Listener
 * ids are kept per source so each rebind drops the previous subscriptions first.
 */
package com.selvoro.video.player.plugin.control

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.video.player.R
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.base.InternalEventData
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.internal.LiveProgram
import com.selvoro.video.player.internal.isAccessibilityEnabled
import com.selvoro.video.player.internal.setTalkbackButton
import io.meltaria.player.base.AspectRatio
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent as MeltariaInternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.UIPlugin
import io.meltaria.player.plugin.control.MediaControl
import io.meltaria.player.utils.aspectRatio

@Suppress("TooManyFunctions")
class StartOverPlugin(core: Core) : MediaControl.Element(core, name) {

    /**
     * Ids returned by listenTo on the container, kept so stopContainerEvents can unsubscribe them
     * before the next bind.
     */
    private val containerListenerIds = arrayListOf<String>()

    /**
     * Ids of playback listeners, cleared and unsubscribed by stopPlaybackEvents whenever the
     * active playback changes.
     */
    private val playbackListenerIds = arrayListOf<String>()
    /**
     * Set from the container's program-change bundle; null means no program, and resetStartOver
     * also clears it when playback stops.
     */
    private var currentProgram: LiveProgram? = null

    override val view: TextView by lazy {
        LayoutInflater.from(applicationContext).inflate(
            R.layout.start_over_plugin,
            ConstraintLayout(applicationContext),
            false
        ) as TextView
    }

    init {
        bindCoreEvents()

        view.contentDescription = applicationContext.getString(R.string.start_over_description)
        view.setTalkbackButton(Button::class.java.name)
    }

    override val panel: Panel = Panel.NONE

    override fun render() {
        super.render()
        // The button starts hidden and is only shown once a program with a positive seek target is
        // known.
        hide()

        view.setOnClickListener { handleClick() }
    }

    private fun bindContainerEvents() {
        // Unsubscribing first means a container change never leaves listeners on the previous
        // container; with no active container nothing is bound.
        stopContainerEvents()

        core.activeContainer?.let {

            containerListenerIds.add(
                listenTo(
                    it,
                    InternalEvent.DID_CHANGE_CURRENT_PROGRAM.value
                ) { bundle -> handleUpdateLiveProgram(bundle) }
            )
        }
    }

    private fun bindCoreEvents() {

        listenTo(core, MeltariaInternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            bindPlaybackEvents()
        }

        listenTo(core, MeltariaInternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value) {
            bindContainerEvents()
        }

        listenTo(core, MeltariaInternalEvent.DID_UPDATE_OPTIONS.value) {
            updateText()
        }

        listenTo(core, Event.DID_RESIZE.value) {
            updateText()
            setUpViewMargins(it.aspectRatio)
        }

        // The button is hidden while scrubbing; DID_FINISH_SCRUBBING re-shows it only if DVR is
        // available and the seek target is still positive.
        listenTo(core, InternalEvent.WILL_BEGIN_SCRUBBING.value) {
            if (isVisible()) {
                hide()
            }
        }

        listenTo(core, InternalEvent.DID_FINISH_SCRUBBING.value) {
            safeShow()
        }
    }

    private fun bindPlaybackEvents() {
        stopPlaybackEvents()

        core.activePlayback?.let {

            // Frequent position updates hide the button once the seek target drops to zero or
            // below.
            playbackListenerIds.add(
                listenTo(
                    it,
                    Event.DID_UPDATE_POSITION.value
                ) { safeHide() }
            )

            // On stop the program is forgotten, so clicks and safeShow do nothing until a new
            // program event arrives.
            playbackListenerIds.add(

                listenTo(
                    it,
                    Event.DID_STOP.value
                ) { resetStartOver() }
            )
        }
    }

    /**
     * Result is playback.position minus the time elapsed since the program start, truncated to
     * Int. Example: currentTime 1000, startTime 900, position 3600 gives 100 elapsed and a target
     * of 3500. It is null when there is no program, no playback or no currentTime.
     */
    private fun calculateSeekTime(): Int? =

        currentProgram?.let {
            core.activePlayback?.currentTime?.let { currentTime ->
                val secondsFromStart = (currentTime - it.startTime).toInt()

                core.activePlayback?.let { playback ->
                    (playback.position - secondsFromStart).toInt()
                }
            }
        }

    private fun givenProgram(
        isSeekable: (time: Int) -> Unit = {},
        isNotSeekable: () -> Unit = {}
    ) {

        // A zero or negative target becomes null and takes the not-seekable branch; both callbacks
        // default to no-ops.
        calculateSeekTime()?.takeIf { it > 0 }
            .also { time ->
                if (time != null) isSeekable(time) else isNotSeekable()
            }
    }

    private fun handleClick() {
        // A click does nothing unless the target is positive; otherwise the container is notified
        // before the seek.
        givenProgram(isSeekable = { seekTime ->
            core.activeContainer?.trigger(PlayerEvent.START_OVER_BUTTON_CLICKED.value)
            core.activePlayback?.seek(seekTime)
        })
    }

    private fun handleUpdateLiveProgram(bundle: Bundle?) {

        currentProgram = bundle?.getParcelable(InternalEventData.CURRENT_LIVE_PROGRAM.value)

        // With no program or no DVR the button is hidden without computing a seek target.
        if (currentProgram == null || isDvrAvailable().not()
        ) {
            hide()
        } else {
            givenProgram(isSeekable = { show() }, isNotSeekable = { hide() })
        }
    }

    /**
     * A missing playback counts as DVR unavailable.
     */
    private fun isDvrAvailable() = core.activePlayback?.isDvrAvailable ?: false

    private fun isVisible(): Boolean = visibility == UIPlugin.Visibility.VISIBLE

    private fun resetStartOver() {
        hide()
        currentProgram = null
    }

    private fun safeHide() {

        /*Must check action validations here because the event triggered
         * is DID_UPDATE_POSITION which is triggered very often.
         */

        if (isVisible()) {
            givenProgram(isNotSeekable = { hide() })
        }
    }

    private fun safeShow() {
        if (isDvrAvailable()) {
            givenProgram(isSeekable = { show() })
        }
    }

    private fun setUpViewMargins(aspectRatio: Any?) {

        // Only the bottom margin is set; the other three are forced to 0.
        with(view.layoutParams as ConstraintLayout.LayoutParams) {

            setMargins(
                0,
                0,
                0,
                applicationContext.resources.getDimensionPixelOffset(
                    when (aspectRatio) {
                        // Any value other than VERTICAL, including null, uses the default bottom
                        // margin.
                        AspectRatio.VERTICAL -> R.dimen.start_over_watch_now_vertical_bottom_margin
                        else -> R.dimen.start_over_watch_now_bottom_margin
                    }
                )
            )

            // Assigning the params back makes the view apply the changed margins.
            view.layoutParams = this
        }
    }

    private fun stopContainerEvents() {
        containerListenerIds.forEach(::stopListening)
        containerListenerIds.clear()
    }

    private fun stopPlaybackEvents() {
        playbackListenerIds.forEach(::stopListening)
        playbackListenerIds.clear()
    }

    private fun updateText() {

        // The icon is kept unless the resource flag is set and accessibility is enabled together;
        // 0 removes the start drawable.
        val drawable = R.drawable.start_over_button_ic_selector.takeIf { !applicationContext.resources.getBoolean(R.bool.should_hide_start_over_drawable) || !core.options.isAccessibilityEnabled() }
            ?: 0

        with(view) {
            setText(R.string.start_over)
            contentDescription = applicationContext.getString(R.string.start_over_description)
            setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
        }
    }

    companion object {
        const val name = "startOver"
        /**
         * Registers the plugin with the core under name, built through the constructor reference.
         */
        val entry = PluginEntry.Core(name, ::StartOverPlugin)
    }
}
