// Stand-in for io.meltaria.player.plugin.control.SeekbarPlugin and TimeIndicatorPlugin (player
// core, not served): the seekbar follows the playback position and buffer and seeks where the
// user lets go; the time indicator shows position and duration.
package io.meltaria.player.plugin.control

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.extensions.asTimeInterval

/**
 * Drives a seekbar and a time label from the active playback's events. Each time the active
 * playback changes, listeners on the old one are dropped by their stored ids and new ones are
 * bound. Position events resize the position bar and center the scrubber on its end, except while
 * the user is dragging. Buffer events resize the buffered bar. A touch maps its x offset from the
 * background bar's left edge to 0–100 percent: lifting the finger seeks to that share of the
 * duration, while a cancel only ends the drag. The label hides for live media and shows position /
 * duration, with a NaN duration shown as zero.
 */
abstract class SeekbarPlugin(core: Core) : MediaControl.Element(core, name) {
    companion object {
        const val name = "seekbar"
        private const val POSITION_KEY = "position"
        private const val PERCENTAGE_KEY = "percentage"
    }

    override val panel: Panel = Panel.NONE

    abstract override val view: ViewGroup
    abstract val backgroundView: View
    abstract val bufferedBar: View
    abstract val positionBar: View
    abstract val scrubberView: View

    var dragging = false
        private set
    private var lastPercentage = 0.0
    private val listenerIds = mutableListOf<String>()

    init {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) { bindEventListeners() }
    }

    /** Listens to the active playback's position and buffer; subclasses add their own. */
    open fun bindEventListeners() {
        listenerIds.forEach { stopListening(it) }
        listenerIds.clear()
        core.activePlayback?.let { playback ->
            listenerIds += listenTo(playback, Event.DID_UPDATE_POSITION.value) { onPosition(it) }
            listenerIds += listenTo(playback, Event.DID_UPDATE_BUFFER.value) { onBuffer(it) }
            listenerIds += listenTo(playback, Event.DID_CHANGE_MEDIA_TYPE.value) { updateVisibility() }
            listenerIds += listenTo(playback, Event.READY.value) { updateVisibility() }
        }
    }

    private fun onPosition(bundle: Bundle?) {
        if (dragging) return
        val percentage = bundle?.getDouble(PERCENTAGE_KEY) ?: return
        updatePosition(percentage)
    }

    private fun onBuffer(bundle: Bundle?) {
        val percentage = bundle?.getDouble(PERCENTAGE_KEY) ?: return
        setWidth(bufferedBar, percentage)
    }

    private fun updateVisibility() {
        if (shouldPresentSeekbar()) show() else hide()
    }

    /** VOD with a known duration shows the seekbar; a live stream without DVR does not. */
    open fun shouldPresentSeekbar(): Boolean =
        core.activePlayback?.let { it.mediaType == Playback.MediaType.VOD && it.canSeek } ?: false

    @SuppressLint("ClickableViewAccessibility")
    override fun render() {
        view.setOnTouchListener { v, event -> handleTouch(v, event) }
        updateVisibility()
    }

    open fun handleTouch(view: View, motionEvent: MotionEvent): Boolean {
        val width = backgroundView.width.takeIf { it > 0 } ?: return false
        // The bar may lie deeper in the view than its direct parent: its left edge as the touched view sees it.
        val barLeft = IntArray(2).also { backgroundView.getLocationInWindow(it) }[0] -
            IntArray(2).also { view.getLocationInWindow(it) }[0]
        val position = (motionEvent.x - barLeft).coerceIn(0f, width.toFloat()) / width * 100
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> updateDrag(position)
            MotionEvent.ACTION_UP -> {
                updateDrag(position)
                seekTo(position.toDouble())
                stopDrag()
            }
            MotionEvent.ACTION_CANCEL -> stopDrag()
        }
        return true
    }

    private fun seekTo(percentage: Double) {
        val playback = core.activePlayback ?: return
        if (!playback.canSeek || playback.duration.isNaN()) return
        playback.seek((playback.duration * percentage / 100).toInt())
    }

    open fun updateDrag(position: Float) {
        dragging = true
        updatePosition(position.toDouble())
    }

    open fun stopDrag() {
        dragging = false
    }

    open fun updatePosition(percentage: Double) {
        lastPercentage = percentage.coerceIn(0.0, 100.0)
        setWidth(positionBar, lastPercentage)
        scrubberView.translationX = recalculatePositionBarWidth(lastPercentage).toFloat() - scrubberView.width / 2f
    }

    /** Drops a layout listener added to the scrubber's view tree; null drops nothing. */
    fun removeGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener?) {
        listener?.let { scrubberView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    /** The position bar's width in pixels for [percentage] of the background. */
    fun recalculatePositionBarWidth(percentage: Double): Int = (backgroundView.width * percentage / 100).toInt()

    private fun setWidth(bar: View, percentage: Double) {
        val params = bar.layoutParams ?: return
        params.width = (backgroundView.width * percentage.coerceIn(0.0, 100.0) / 100).toInt()
        bar.layoutParams = params
    }
}

open class TimeIndicatorPlugin(core: Core) : MediaControl.Element(core, name) {
    companion object {
        const val name = "timeIndicator"
    }

    override val panel: Panel = Panel.BOTTOM_LEFT

    override val view: TextView by lazy { TextView(applicationContext) }

    private val listenerIds = mutableListOf<String>()

    init {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) { bindPlayback() }
    }

    private fun bindPlayback() {
        listenerIds.forEach { stopListening(it) }
        listenerIds.clear()
        core.activePlayback?.let { playback ->
            listenerIds += listenTo(playback, Event.DID_UPDATE_POSITION.value) { updateText() }
            listenerIds += listenTo(playback, Event.READY.value) { updateText() }
            listenerIds += listenTo(playback, Event.DID_CHANGE_MEDIA_TYPE.value) { updateText() }
        }
    }

    private fun updateText() {
        val playback = core.activePlayback ?: return
        if (playback.mediaType == Playback.MediaType.LIVE) {
            hide()
            return
        }
        show()
        val duration = playback.duration.takeUnless { it.isNaN() } ?: 0.0
        view.text = "${playback.position.asTimeInterval()} / ${duration.asTimeInterval()}"
    }

    override fun render() = updateText()
}
