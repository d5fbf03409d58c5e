package com.selvoro.liveevents

import android.content.Intent
import android.os.Looper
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
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServerRule
import java.time.Duration

/**
 * A coverage link, as Navigator sends it to MainActivity (EXTRA_URL, cameFromPush), opens the live coverage
 * (LiveEventsFragment) over the tabs, which loads the coverage and its posts from the stand-in coverage API and
 * connects to its push stream.
 */
@RunWith(RobolectricTestRunner::class)
class LiveCoverageLinkTest {
    @get:Rule val server = StubServerRule()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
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

        val end = System.currentTimeMillis() + 30_000
        fun loaded() = server.received("push.qa.example").size > pushes
        while (!loaded()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is LiveEventsFragment && it.isVisible })
        assertTrue(server.received("gshow.qa.portal.example").drop(pages).any { it.path.endsWith("/final-ao-vivo.ghtml") })
        assertTrue(server.received("coverage.qa.example").drop(lives).any { it.path.contains("live-bbb-final") })
    }
}
