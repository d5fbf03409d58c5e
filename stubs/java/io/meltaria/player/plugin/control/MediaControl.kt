// Stand-in for io.meltaria.player.plugin.control.MediaControl (player core, not served): the
// on-screen controls. It lays the core's Element plugins out in panels over the playback, shows
// them on a tap and hides them again after a while when playing, and reports taps and double taps.
package io.meltaria.player.plugin.control

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.InternalEventData
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.UIPlugin
import io.meltaria.player.plugin.core.UICorePlugin

open class MediaControl(core: Core) : UICorePlugin(core, name) {

    companion object {
        const val name = "mediaControl"
        const val HIDE_DELAY_MS = 3000L
    }

    abstract class Element(core: Core, name: String) : UICorePlugin(core, name) {
        enum class Panel { NONE, TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER, CENTER_LEFT, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT, BOTTOM }

        open val panel: Panel = Panel.NONE

        open val visibilityHandler: VisibilityHandler by lazy { DefaultVisibilityHandler(this) }

        open val shouldHideInErrorState: Boolean
            get() = true

        open fun show(animated: Boolean) = show()

        open fun hide(animated: Boolean) = hide()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { if (core.activePlayback?.state == Playback.State.PLAYING) hide() }
    var isEnabled = true
        private set
    private var isShown = false
    private val playbackListenerIds = mutableListOf<String>()

    private val panels = mutableMapOf<Element.Panel, ViewGroup>()

    override val view: FrameLayout by lazy { FrameLayout(applicationContext) }

    /** Where the elements with no place of their own lie, under the panels: a ConstraintLayout, as their code expects. */
    private val bottom by lazy {
        ConstraintLayout(applicationContext).also { view.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    private val elements: List<Element>
        get() {
            val order = (core.options[MeltariaOption.MEDIA_CONTROL_PLUGINS.value] as? String)
                ?.split(",")?.map { it.trim() } ?: emptyList()
            return core.plugins.filterIsInstance<Element>().sortedBy { order.indexOf(it.name).let { i -> if (i < 0) Int.MAX_VALUE else i } }
        }

    private val gestureDetector by lazy {
        GestureDetector(applicationContext, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                core.trigger(InternalEvent.DID_TOUCH_MEDIA_CONTROL.value, touchData(e))
                if (isShown) hide() else show()
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                core.trigger(InternalEvent.DID_DOUBLE_TOUCH_MEDIA_CONTROL.value, touchData(e))
                return true
            }
        })
    }

    private fun touchData(e: MotionEvent) =
        bundleOf(InternalEventData.TOUCH_X_AXIS.value to e.x, InternalEventData.WIDTH.value to view.width)

    init {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) { bindPlayback() }
        listenTo(core, InternalEvent.ENABLE_MEDIA_CONTROL.value) { isEnabled = true; show() }
        listenTo(core, InternalEvent.DISABLE_MEDIA_CONTROL.value) { hide(); isEnabled = false }
        listenTo(core, InternalEvent.DID_OPEN_MODAL.value) { hide() }
    }

    private fun bindPlayback() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
        core.activePlayback?.let { playback ->
            playbackListenerIds += listenTo(playback, Event.PLAYING.value) { scheduleHide() }
            playbackListenerIds += listenTo(playback, Event.DID_PAUSE.value) { show() }
            playbackListenerIds += listenTo(playback, Event.DID_COMPLETE.value) { show() }
            playbackListenerIds += listenTo(playback, Event.ERROR.value) {
                elements.filter { it.shouldHideInErrorState }.forEach { it.hide() }
            }
        }
    }

    private fun panel(panel: Element.Panel): ViewGroup = panels.getOrPut(panel) {
        val gravity = when (panel) {
            Element.Panel.TOP_LEFT -> Gravity.TOP or Gravity.START
            Element.Panel.TOP_CENTER -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            Element.Panel.TOP_RIGHT -> Gravity.TOP or Gravity.END
            Element.Panel.CENTER -> Gravity.CENTER
            Element.Panel.CENTER_LEFT -> Gravity.CENTER_VERTICAL or Gravity.START
            Element.Panel.CENTER_RIGHT -> Gravity.CENTER_VERTICAL or Gravity.END
            Element.Panel.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
            Element.Panel.BOTTOM_CENTER -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            Element.Panel.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
            Element.Panel.BOTTOM -> Gravity.BOTTOM
            Element.Panel.NONE -> Gravity.NO_GRAVITY
        }
        if (panel == Element.Panel.NONE) {
            view
        } else {
            LinearLayout(applicationContext).apply {
                orientation = LinearLayout.HORIZONTAL
                view.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun render() {
        view.setOnTouchListener { _, event -> isEnabled && gestureDetector.onTouchEvent(event) }
        // Elements with no panel (the seekbar along the bottom) go in first, so the panels' buttons lie over them.
        // The others with no panel (the skip buttons) lie above the seekbar, so the bar and its thumb stay free.
        val seekbarHeight = elements.filterIsInstance<SeekbarPlugin>().firstOrNull()?.view
            ?.apply { measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }?.measuredHeight ?: 0
        elements.sortedBy { it.panel != Element.Panel.NONE }.forEach { element ->
            (element.view.parent as? ViewGroup)?.removeView(element.view)
            val target = panel(element.panel)
            if (element.panel == Element.Panel.NONE && element.view.layoutParams !is FrameLayout.LayoutParams) {
                // An element with no place of its own (or one inflated for another parent) lies along the bottom, at its own size.
                val params = element.view.layoutParams
                bottom.addView(element.view, ConstraintLayout.LayoutParams(params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    params?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    if (element !is SeekbarPlugin) bottomMargin = seekbarHeight
                })
            } else {
                target.addView(element.view)
            }
            element.render()
        }
        show()
    }

    override fun show() {
        if (!isEnabled) return
        core.trigger(InternalEvent.WILL_SHOW_MEDIA_CONTROL.value)
        isShown = true
        visibility = UIPlugin.Visibility.VISIBLE
        elements.forEach { it.visibilityHandler.onMediaControlShow() }
        core.trigger(InternalEvent.DID_SHOW_MEDIA_CONTROL.value)
        scheduleHide()
    }

    override fun hide() {
        handler.removeCallbacks(hideRunnable)
        core.trigger(InternalEvent.WILL_HIDE_MEDIA_CONTROL.value)
        isShown = false
        visibility = UIPlugin.Visibility.HIDDEN
        elements.forEach { it.visibilityHandler.onMediaControlHide() }
        core.trigger(InternalEvent.DID_HIDE_MEDIA_CONTROL.value)
    }

    val isVisible: Boolean
        get() = isShown

    private fun scheduleHide() {
        handler.removeCallbacks(hideRunnable)
        if (isShown) handler.postDelayed(hideRunnable, HIDE_DELAY_MS)
    }

    override fun destroy() {
        handler.removeCallbacks(hideRunnable)
        super.destroy()
    }
}

/** Decides what an element does when the media control shows or hides. */
interface VisibilityHandler {
    fun onMediaControlShow()
    fun onMediaControlHide()
}

/**
 * Follows the media control over the element's own choice: while the controls are hidden its view
 * takes [hiddenViewVisibility]; when they show, the view shows only if the element has not hidden
 * itself (a live badge on on-demand video stays hidden). The element's visibility stays its own.
 */
open class DefaultVisibilityHandler(
    private val element: MediaControl.Element,
    private val hiddenViewVisibility: Int = View.GONE,
) : VisibilityHandler {
    override fun onMediaControlShow() {
        if (element.visibility == UIPlugin.Visibility.VISIBLE) element.view.visibility = View.VISIBLE
    }

    override fun onMediaControlHide() {
        element.view.visibility = hiddenViewVisibility
    }
}

/** The element keeps the visibility it gives itself, whatever the media control does. */
open class StickyVisibilityHandler(private val element: MediaControl.Element) : VisibilityHandler {
    override fun onMediaControlShow() {}
    override fun onMediaControlHide() {}
}
