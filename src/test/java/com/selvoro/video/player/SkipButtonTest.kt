package com.selvoro.video.player

import android.os.Looper
import android.widget.TextView
import com.selvoro.video.player.MediaTestSupport.waitFor
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.plugin.control.skipButton.plugin.SkipOpeningButton
import io.meltaria.player.plugin.control.SeekbarPlugin
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.parts.AnalyticsStore

/** The skip buttons PluginRegistrar registers, on video 1001 of the stand-in video service (its opening from 5 s to 35 s). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SkipButtonTest {
    @get:Rule
    val screen = MediaTestSupport.PlayerRule()
    private val player get() = screen.player

    @Test
    fun skipOpeningShowsInTheOpeningAndJumpsToItsEnd() {
        AnalyticsStore.gaHits.clear()
        screen.play("1001")
        val core = player.core!!
        val button = core.plugins.filterIsInstance<SkipOpeningButton>().single().view.findViewById<TextView>(R.id.skip_button_text)
        val looper = shadowOf(Looper.getMainLooper())
        assertFalse(button.isShown)

        // In the opening's first seconds it shows on its own; a tap jumps to the opening's end, past which it goes.
        looper.idleFor(Duration.ofSeconds(6))
        assertTrue(button.isShown)
        assertEquals("Pular abertura", button.text.toString())
        // It lies above the seekbar, so a drag on the bar's thumb doesn't hit it.
        val bar = core.plugins.filterIsInstance<SeekbarPlugin>().single().view
        val (buttonTop, barTop) = listOf(button, bar).map { IntArray(2).also(it::getLocationOnScreen)[1] }
        assertTrue("button ${buttonTop}+${button.height}, bar $barTop", buttonTop + button.height <= barTop)
        button.performClick()
        assertEquals(35.0, core.activePlayback!!.position, 1.0)
        looper.idleFor(Duration.ofSeconds(2))
        assertFalse(button.isShown)

        // Horizon's media control events report the tap, named by the button's text; GA counts the opening's button
        // shown and tapped in the hit that ends the video.
        assertTrue(waitFor { AnalyticsStore.horizon("gshow").map { it.getAsJsonObject("properties") }.any {
            it.get("event")?.asString == PlayerEvent.SKIP_BUTTON_CLICKED.value && it.get("value")?.asString == "Pular abertura" } })
        player.stop()
        assertTrue(waitFor { AnalyticsStore.gaHits.any { it["ea"] == "end" && it["cm114"] == "1" && it["cm115"] == "1" } })
    }

    @Test
    fun skipRecapOptionSkipsTheRecapAndTellsTheContainer() {
        AnalyticsStore.gaHits.clear()
        // Video 1003 (for signed-in viewers) has a recap from 5 s to 35 s; with SKIP_RECAP it is skipped on play.
        screen.play("1003", hashMapOf(PlayerOption.TOKEN.value to "account-a", PlayerOption.SKIP_RECAP.value to true))
        assertTrue(waitFor { player.core!!.activePlayback!!.position >= 34.0 })
        // The container's listeners hear the auto-skip: Horizon's media control events and GA's recap count.
        assertTrue(waitFor { AnalyticsStore.horizon("gshow").map { it.getAsJsonObject("properties") }.any {
            it.get("event")?.asString == PlayerEvent.WILL_SKIP_RECAP.value } })
        player.stop()
        assertTrue(waitFor { AnalyticsStore.gaHits.any { it["ea"] == "end" && it["cm118"] == "1" } })
    }
}
