/*
 * Checks the seekbar and drawer plugins of a player that the rule plays by video id. The tests
 * drive them with synthetic touch events, accessibility actions and core events, then check
 * playback position, view visibility, requests the test server received and the order of scrubbing
 * and drawer events. The touch helper puts every event at the view's vertical middle, so only x
 * matters. playWithDrawer registers a recording drawer entry on the Loader before playing, then
 * subscribes to the drawer events. Results arrive asynchronously, so the tests poll with waitFor.
 */
package com.selvoro.video.player

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import com.selvoro.video.player.MediaTestSupport.waitFor
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent
import com.selvoro.video.player.plugin.control.AndySeekbarPlugin
import com.selvoro.video.player.plugin.core.drawer.DrawerPlugin
import io.meltaria.player.plugin.DIRECTION
import io.meltaria.player.plugin.Loader
import io.meltaria.player.plugin.PluginEntry
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The seekbar PluginRegistrar registers, and a drawer built on DrawerPlugin, on video 1001 from the stand-in service. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SeekbarAndDrawerTest {
    /**
     * The rule supplies the player and the server whose received requests the preview checks read.
     */
    @get:Rule
    val screen = MediaTestSupport.PlayerRule()
    /**
     * A getter, not a stored value, so each use reads whatever player the rule holds at that
     * moment.
     */
    private val player get() = screen.player

    /**
     * Down time and event time are the same uptime, and the meta state is 0.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, view.height / 2f, 0))
    }

    @Test
    fun draggingTheSeekbarSeeksThePlayback() {
        screen.play("1001")
        val seekbar = player.core!!.plugins.filterIsInstance<AndySeekbarPlugin>().single()
        val playback = player.core!!.activePlayback!!
        // A width above zero means the bar has been laid out; the touch x positions below are
        // computed from bar.width and would all collapse to one point without it.
        assertTrue(waitFor { seekbar.view.isShown && seekbar.backgroundView.width > 0 })
        val scrubbing = mutableListOf<String>()
        // Subscribed after play but before the first touch, so the list records only this drag's
        // scrubbing events.
        player.core!!.on(PlayerInternalEvent.WILL_BEGIN_SCRUBBING.value) { scrubbing += "begin" }
        player.core!!.on(PlayerInternalEvent.DID_FINISH_SCRUBBING.value) { scrubbing += "finish" }

        // A finger drawn from the start of the bar to three quarters of it, then lifted.
        val bar = seekbar.backgroundView
        // The x where the bar begins: the bar's left edge plus half the width the seekbar view has
        // beyond the bar. For example, with bar.left 0, a view 400 wide and a bar 300 wide, start
        // is 0 + 100 / 2 = 50.
        val start = bar.left.toFloat() + (seekbar.view.width - bar.width) / 2f
        touch(seekbar.view, MotionEvent.ACTION_DOWN, start)
        touch(seekbar.view, MotionEvent.ACTION_MOVE, start + bar.width * 0.5f)
        // The thumb preview must already be showing while the finger is still down and moving.
        assertEquals(View.VISIBLE, seekbar.thumbseekView.visibility)
        // The preview asks for the tile of the minute under the finger (one minute in).
        assertTrue(waitFor { screen.server.received("media.videoplayer.example").any { it.path == "/thumbs/1001/tiles/x96/tile/1.jpg" } })
        // The finger lifts at a different point (three quarters) than the last move (half), so the
        // seek must follow the lift position.
        touch(seekbar.view, MotionEvent.ACTION_UP, start + bar.width * 0.75f)

        // Exactly one begin and one finish, in that order; an extra begin from the move would fail
        // this.
        assertEquals(listOf("begin", "finish"), scrubbing)
        // For the 120-second video, 0.75 × 120 = 90 s, with a tolerance of 2 s.
        assertEquals(playback.duration * 0.75, playback.position, 2.0)
        // The preview is gone once the finger is up.
        assertEquals(View.GONE, seekbar.thumbseekView.visibility)
    }

    @Test
    fun screenReaderScrollsSeekForwardAndBack() {
        screen.play("1001")
        val seekbar = player.core!!.plugins.filterIsInstance<AndySeekbarPlugin>().single()
        val playback = player.core!!.activePlayback!!
        // Starting mid-video leaves room for a step in both directions.
        playback.seek(60)
        // The actions go to the bars container found by id, not to the seekbar's root view.
        val bars = seekbar.view.findViewById<View>(R.id.seekbar_bars_container)

        // One step is a twentieth of the 2-minute video.
        bars.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null)
        // 120 / 20 = 6 s, so one forward step takes 60 to 66.
        assertEquals(66.0, playback.position, 1.0)
        bars.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null)
        assertEquals(60.0, playback.position, 1.0)
    }

    @Test
    fun onALiveWindowThePreviewShowsTheFrameAtTheWallClockSecond() {
        screen.play("2001")
        val seekbar = player.core!!.plugins.filterIsInstance<AndySeekbarPlugin>().single()
        val playback = player.core!!.activePlayback!!
        // On this video the test also waits for DVR to be available before touching.
        assertTrue(waitFor { seekbar.view.isShown && seekbar.backgroundView.width > 0 && playback.isDvrAvailable })

        val bar = seekbar.backgroundView
        val start = bar.left.toFloat() + (seekbar.view.width - bar.width) / 2f
        // Only a down, with no move: the preview request must come from the press alone.
        touch(seekbar.view, MotionEvent.ACTION_DOWN, start + bar.width * 0.5f)
        // Read after the press and used as the window start in seconds, since the expected utc
        // below is this value plus 900.
        val windowStart = playback.currentDate!!
        assertTrue(waitFor { screen.server.received("media.videoplayer.example").any { it.path == "/thumbs/2001" } })
        // Half the 30-minute window after its start, on a ten-second step.
        val utc = screen.server.received("media.videoplayer.example").last { it.path == "/thumbs/2001" }.query["utc"]!!.toLong()
        assertEquals(0L, utc % 10)
        // 900 s is half of an 1800-second window. The 15-second tolerance is wider than the
        // ten-second step the utc is rounded to.
        assertEquals((windowStart + 900).toDouble(), utc.toDouble(), 15.0)
        // The gesture ends with a cancel instead of an up, and nothing is asserted after it.
        touch(seekbar.view, MotionEvent.ACTION_CANCEL, start)
    }

    /** Plays 1001 with a test drawer that records its callbacks in [calls] and the player's drawer events in [events]. */
    private fun playWithDrawer(calls: MutableList<String>, events: MutableList<String>): DrawerPlugin {
        // Set by the factory lambda when the core builds the plugin; drawer!! below fails if play
        // never built it.
        var drawer: DrawerPlugin? = null
        // The entry and the plugin share the name "testDrawer".
        Loader.register(PluginEntry.Core("testDrawer") { core ->
            object : DrawerPlugin(core, "testDrawer") {
                // lazy delays creating the TextView until the drawer first reads contentView.
                override val contentView: View by lazy { TextView(applicationContext).apply { text = "Mais vídeos" } }
                // Each callback appends to calls, while events records the matching core events,
                // so the tests can compare both sequences.
                override fun onDrawerShow() { calls += "show" }
                override fun onDrawerHide() { calls += "hide" }
                override fun onDrawerShowHint() { calls += "hint" }
            }.also { drawer = it }
        })
        screen.play("1001")
        // Subscribed after play, which is before any drawer action the tests take.
        listOf(PlayerInternalEvent.DID_SHOW_DRAWER, PlayerInternalEvent.DID_HIDE_DRAWER, PlayerInternalEvent.DID_SHOW_DRAWER_HINT).forEach { event ->
            player.core!!.on(event.value) { events += event.name }
        }
        return drawer!!
    }

    @Test
    fun drawerOpensOnASwipeUpAndHidesOnRequest() {
        val calls = mutableListOf<String>()
        val events = mutableListOf<String>()
        val drawer = playWithDrawer(calls, events)
        val content = drawer.view.findViewById<View>(R.id.drawer_content)
        // Passed as the step to every drawer wait in this test.
        val step = Duration.ofMillis(50)

        drawer.showHint()
        assertTrue(waitFor(step = step) { "DID_SHOW_DRAWER_HINT" in events })
        assertEquals(listOf("hint"), calls)
        // The hint alone already makes the content visible.
        assertTrue(content.isShown)

        // The swipe is sent as a core event carrying a direction, not as a touch.
        player.core!!.trigger(PlayerInternalEvent.DID_SCROLL_GESTURE.value, bundleOf("direction" to DIRECTION.UP))
        assertTrue(waitFor(step = step) { "DID_SHOW_DRAWER" in events })
        assertEquals(listOf("hint", "show"), calls)
        // The drawer puts contentView as the first child of drawer_content.
        assertEquals("Mais vídeos", (content as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text })

        // A swipe down belongs to the open drawer's own content; hiding it is asked for.
        player.core!!.trigger(PlayerInternalEvent.DID_SCROLL_GESTURE.value, bundleOf("direction" to DIRECTION.DOWN))
        drawer.hideDrawer()
        assertTrue(waitFor(step = step) { "DID_HIDE_DRAWER" in events })
        // Exactly one hide: the DOWN gesture added no hide callback of its own before hideDrawer
        // did.
        assertEquals(listOf("hint", "show", "hide"), calls)
        assertEquals(View.GONE, drawer.view.visibility)
    }

    @Test
    fun aDrawerHiddenRightAfterItOpensReportsBoth() {
        val calls = mutableListOf<String>()
        val events = mutableListOf<String>()
        val drawer = playWithDrawer(calls, events)
        val step = Duration.ofMillis(50)
        drawer.showHint()
        assertTrue(waitFor(step = step) { "DID_SHOW_DRAWER_HINT" in events })

        // The swipe opens the drawer and, before the next frame, the drawer is asked to hide.
        player.core!!.trigger(PlayerInternalEvent.DID_SCROLL_GESTURE.value, bundleOf("direction" to DIRECTION.UP))
        // Called right after the swipe, with no wait between, so open and hide are both pending at
        // once.
        drawer.hideDrawer()
        assertTrue(events.toString(), waitFor(step = step) { "DID_HIDE_DRAWER" in events })
        // Neither event is dropped and their order is kept, even though the hide was requested
        // before the open completed.
        assertEquals(listOf("DID_SHOW_DRAWER_HINT", "DID_SHOW_DRAWER", "DID_HIDE_DRAWER"), events)
        assertEquals(listOf("hint", "show", "hide"), calls)
        assertEquals(View.GONE, drawer.view.visibility)
    }
}
