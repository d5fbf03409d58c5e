/*
 * Shows a quick seek hint at the top center of the media control while the user scrubs, on screens
 * at least minScreenWidthToBeVisible pixels wide. Scrub start shows it and fades it in. Once the
 * fade-in ends, a fade-out is posted three seconds later unless scrubbing has already finished,
 * and scrub end fades it out at once. Each show and hide first triggers the will-show or will-hide
 * core event, which the mobile video info plugin listens to. A resize re-reads the text size from
 * resources.
 */
package com.selvoro.video.player.plugin.control

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoro.video.player.R
import com.selvoro.video.player.base.InternalEvent
import io.meltaria.player.base.Event
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.extensions.animate
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.MediaControl

class QuickSeekHintPlugin(core: Core) : MediaControl.Element(core, QuickSeekHintPlugin.name) {

    companion object : NamedType {
        val entry = PluginEntry.Core("QuickSeekHintPlugin", ::QuickSeekHintPlugin)
        override val name: String = "QuickSeekHintPlugin"
        /**
         * Compared against the core view's width in pixels; at a width of 400 the hint is neither
         * shown at scrub start nor faded at scrub end.
         */
        const val minScreenWidthToBeVisible = 412
    }

    /**
     * Set at scrub end so a fade-in that completes afterwards does not post another delayed
     * fade-out.
     */
    private var scrubbingFinished = false
    /**
     * Main-looper handler, so the delayed fade-out runs on the UI thread.
     */
    private val fadeOutHandler = Handler(Looper.getMainLooper())
    private val fadeOutRunnable = Runnable { animateFadeOut() }
    override val panel = MediaControl.Element.Panel.TOP_CENTER

    override val view: ViewGroup by lazy {
        LayoutInflater
            .from(applicationContext)
            .inflate(R.layout.quick_seek_hint, null) as ViewGroup
    }

    private val layoutQuickSeekHint: LinearLayout by lazy {
        view.findViewById<LinearLayout>(R.id.layout_quick_seek_hint)
    }

    private val textViewQuickSeekHint: TextView by lazy {
        view.findViewById<TextView>(R.id.text_quick_seek_hint)
    }

    init {
        bindCoreEvents()
    }

    private fun bindCoreEvents() {
        listenTo(core, InternalEvent.WILL_BEGIN_SCRUBBING.value) {
            showWhenBeginScrubbing()
        }
        listenTo(core, InternalEvent.DID_FINISH_SCRUBBING.value) {
            hideWhenScrubbingFinished()
        }
        listenTo(core, Event.DID_RESIZE.value) {
            updateText()
        }
    }

    private fun animateFadeOut() {
        layoutQuickSeekHint.animate(R.anim.anim_quick_seek_hint_fade_out) {
            layoutQuickSeekHint.visibility = View.INVISIBLE
            hide()
        }
    }

    private fun animateFadeIn() {
        layoutQuickSeekHint.animate(R.anim.anim_quick_seek_hint_fade_in) {
            layoutQuickSeekHint.visibility = View.VISIBLE
            hideHintAfterThreeSeconds()
        }
    }

    private fun hideHintAfterThreeSeconds() {
        if (!scrubbingFinished) {
            // Removing first keeps a single pending fade-out, so the three seconds restart from
            // the latest fade-in.
            fadeOutHandler.removeCallbacks(fadeOutRunnable)
            fadeOutHandler.postDelayed(fadeOutRunnable, 3000L)
        }
    }

    private fun shouldBeShown() = core.view?.width!! >= minScreenWidthToBeVisible

    private fun showWhenBeginScrubbing() {
        // Stops any running fade and cancels a pending fade-out so a new scrub starts the hint
        // fresh.
        layoutQuickSeekHint.clearAnimation()
        fadeOutHandler.removeCallbacks(fadeOutRunnable)
        if (shouldBeShown()) {
            scrubbingFinished = false
            show()
        }
    }

    private fun hideWhenScrubbingFinished() {
        if (shouldBeShown()) {
            scrubbingFinished = true
            animateFadeOut()
        }
    }

    private fun updateText() {
        // getDimension returns pixels, hence COMPLEX_UNIT_PX; if the view or its context is null,
        // the size is left as it is.
        core.view?.context?.resources?.getDimension(
            R.dimen.quick_seek_hint_text_size
        )?.let {
            textViewQuickSeekHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
    }

    override fun show() {
        core.trigger(InternalEvent.WILL_SHOW_QUICK_SEEK_HINT.value)
        super.show()
        animateFadeIn()
    }

    override fun hide() {
        core.trigger(InternalEvent.WILL_HIDE_QUICK_SEEK_HINT.value)
        super.hide()
    }
}
