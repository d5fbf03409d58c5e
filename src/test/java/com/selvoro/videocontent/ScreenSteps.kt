package com.selvoro.videocontent

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.selvoro.appsplatform.VideoContentActivity
import io.meltaria.player.Player
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServerRule
import stubserver.parts.VideoStore
import java.time.Duration

/**
 * Steps the video page and shorts tests share: open a screen, wait for a condition while the main
 * looper (and Compose, when the test has a Compose rule) runs, and close every opened screen after
 * the test.
 */
object ScreenSteps {
    private val screens = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    /**
     * A plain host screen for the shorts, whose frames come as the test's clock moves, as on a
     * device. Left to itself, Robolectric moves the clock on with every frame an animation asks
     * for, so the pager's progress bar (an animator as long as its video) would carry the clock, and
     * the player, to the video's end in one step.
     */
    fun openShortsHost(): FragmentActivity {
        ShadowChoreographer.setPaused(true)
        return open(FragmentActivity::class.java)
    }

    /** The video page as a video click opens it: VideoContentActivity with the video's id or address. */
    fun openVideoPage(videoIdOrUrl: String): VideoContentActivity = open(
        VideoContentActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), VideoContentActivity::class.java).putExtra("EXTRA_URL", videoIdOrUrl),
    )

    /**
     * Destroys the screens the test opened, then runs what their teardown left on the main looper.
     * Compose's main dispatcher is one per process and marks its dispatch as scheduled until the
     * looper runs it; Robolectric empties the looper between tests, so a dispatch left pending would
     * never run and no later Compose test in the process would get idle.
     */
    fun closeAll() {
        screens.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        screens.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper (20 ms of its clock a turn) and Compose until [condition] holds. */
    fun waitUntil(compose: ComposeTestRule? = null, seconds: Int = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            compose?.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // the stand-in server answers on other threads: give them a turn before looking again
            Thread.sleep(10)
        }
    }

    fun waitForText(compose: ComposeTestRule, text: String) =
        waitUntil(compose) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    fun videoPage(activity: VideoContentActivity): VideoContentFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<VideoContentFragment>().single()

    /** The page's player, once it plays. */
    fun playingPlayer(compose: ComposeTestRule, activity: VideoContentActivity): Player {
        val player = videoPage(activity).player!!
        waitUntil(compose) { player.state == Player.State.PLAYING }
        return player
    }

    /** Video-session requests the stand-in video service got for [videoId]. */
    fun sessionsFor(videoId: String) = VideoStore.sessionRequests.count { it.get("video_id").asString == videoId }
}

/**
 * What each video page test class starts from: the stand-in server, a Compose rule, the stand-in video
 * service's store fresh, and the screens a test opened closed after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h740dp")
abstract class VideoPageCase {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    protected val app: Application = ApplicationProvider.getApplicationContext()

    @Before fun setUp() = VideoStore.reset()

    @After fun tearDown() = ScreenSteps.closeAll()
}
