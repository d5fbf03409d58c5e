/*
 * Follows a launch of MainActivity with a coverage link through to the Compose content it draws.
 * It advances the main looper until the push host gets a new request, then checks the fragment and
 * the requests made. It then lets frames run, swipes, and reads texts from the semantics trees.
 * Request counts are taken before launch, because the server's record spans the tests in a JVM.
 * swipeUp feeds synthetic touch events through dispatchTouchEvent. composeTexts collects text from
 * every Compose root in the window.
 */
package com.selvoro.liveevents

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.selvoro.appsplatform.LiveEventsFragment
import com.selvoro.appsplatform.MainActivity
import com.selvoro.navigation.Navigator
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServerRule
import java.time.Duration

/**
 * A coverage link, as Navigator sends it to MainActivity (EXTRA_URL, cameFromPush), opens the live coverage
 * (LiveEventsFragment) over the tabs, which loads the coverage and its posts from the stand-in coverage API and
 * connects to its push stream; it scrolls down to its timeline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class LiveCoverageLinkTest {
    @get:Rule val server = StubServerRule()

    /**
     * Kept so that closeScreen can tear the activity down even when an assertion fails midway.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
        // Unpausing brings the choreographer back to its default for later tests in the same JVM.
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun aCoverageLinkOpensTheLiveCoverage() {
        // frames at the display's pace: the live tag pulses without end
        ShadowChoreographer.setPaused(true)
        // requests of earlier tests in this JVM stay on the server's record
        val pushes = server.received("push.qa.example").size
        val pages = server.received("gshow.qa.portal.example").size
        val lives = server.received("coverage.qa.example").size
        val link = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(Navigator.EXTRA_VIDEO_ID_OR_URL, "https://gshow.portal.example/cobertura/final-ao-vivo.ghtml")
            .putExtra("cameFromPush", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        screen = controller

        // A thirty-second wall-clock limit; check throws with "timed out" once it has passed.
        val end = System.currentTimeMillis() + 30_000
        fun loaded() = server.received("push.qa.example").size > pushes
        while (!loaded()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each pass advances the main looper by 100 ms of virtual time and sleeps 20 ms of
            // real time. The sleep lets background threads deliver responses for the looper to
            // handle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // A LiveEventsFragment that is visible, not just added, must be among the activity's
        // fragments.
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is LiveEventsFragment && it.isVisible })
        // drop(pages) keeps only the requests made since this test began.
        assertTrue(server.received("gshow.qa.portal.example").drop(pages).any { it.path.endsWith("/final-ao-vivo.ghtml") })
        assertTrue(server.received("coverage.qa.example").drop(lives).any { it.path.contains("live-bbb-final") })

        // the user scrolls down to the timeline: the "updated" header of a live coverage, its filters and posts
        val activity = controller.get()
        // About three seconds of looper time, with real sleeps between the steps, before the
        // cover's texts are read.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        // the cover's status tag of a live coverage
        assertTrue(composeTexts(activity).toString(), "AO VIVO" in composeTexts(activity))
        // A drag from y 1200 to y 400, 800 pixels upward, at x 360.
        swipeUp(activity, 1200f, 400f)
        val texts = composeTexts(activity)
        assertTrue(texts.toString(), texts.any { it.startsWith("Atualizado") } && "Votação" in texts)
        assertTrue(texts.toString(), "A votação do público definiu o terceiro lugar." in texts)
    }

    /**
     * Sends a down event, ten moves that each cover a tenth of the distance, and an up event.
     * Between moves the looper idles 16 ms, about one frame. With from 1200 and to 400, move i
     * lands at 1200 - 80*i and reaches 400 at i = 10, where the up event is sent. The final second
     * of idling lets any fling settle.
     */
    private fun swipeUp(activity: Activity, from: Float, to: Float) {
        val start = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 360f, from, 0))
        (1..10).forEach { i ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            activity.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 360f, from + (to - from) * i / 10, 0))
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 360f, to, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun composeTexts(activity: Activity): List<String> {
        // Depth-first list of the view and all its descendants, with the view itself first.
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        // Only Compose roots carry a semantics owner. Merged nodes are read so that the texts of a
        // composite element appear together. orEmpty makes nodes without Text add nothing.
        return views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }
}
