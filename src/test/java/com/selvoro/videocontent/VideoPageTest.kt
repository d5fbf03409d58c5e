package com.selvoro.videocontent

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.selvoro.appsplatform.VideoContentActivity
import io.meltaria.player.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import stubserver.parts.VideoStore
import java.time.Duration

/**
 * The video page as a video click opens it: VideoContentActivity with a video id, its page and
 * playlist from the stand-in video-content API, the video played by the video player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h740dp")
class VideoPageTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var screen: ActivityController<VideoContentActivity>? = null

    @Before fun setUp() {
        VideoStore.reset()
        compose.mainClock.autoAdvance = false
    }

    @After fun tearDown() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun open(videoIdOrUrl: String): VideoContentActivity {
        val intent = Intent(app, VideoContentActivity::class.java).putExtra("EXTRA_URL", videoIdOrUrl)
        screen = Robolectric.buildActivity(VideoContentActivity::class.java, intent).setup()
        return screen!!.get()
    }

    private fun waitUntil(seconds: Int = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The screens' spinners animate for ever: state changes are applied and frames run by
            // hand, not waited for.
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeByFrame()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun waitForText(text: String) = waitUntil { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun sessionsFor(videoId: String) = VideoStore.sessionRequests.count { it.get("video_id").asString == videoId }

    private fun fragment(activity: VideoContentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<VideoContentFragment>().single()

    @Test
    fun theVideoAndItsPlaylistShowAndAPickedItemPlays() {
        val activity = open("1001")

        // The video's information and the rest of its page's playlist.
        waitForText("Helena descobre o segredo da família e decide voltar para a cidade.")
        // The playing item is marked in the playlist.
        compose.onNode(hasText("Assistindo") and hasText("Capítulo 12")).assertExists()
        compose.onNodeWithText("Melhores momentos").assertExists()
        compose.onNodeWithText("Bastidores da gravação").assertExists()
        assertTrue(server.received("api.videocontent.example").any { it.path == "/video/id/1001" })

        // The player opens a session for the video and plays its stream.
        val player = fragment(activity).player!!
        waitUntil { player.state == Player.State.PLAYING }
        assertEquals(1, sessionsFor("1001"))

        // Picking the live item plays it; its description is now the one shown.
        compose.onNodeWithText("Ao vivo").performClick()
        waitForText("O sinal ao vivo do Canal Um.")
        compose.onNode(hasText("Assistindo") and hasText("Ao vivo")).assertExists()
        waitUntil { sessionsFor("2001") == 1 && player.state == Player.State.PLAYING }
        assertEquals("https://media.videoplayer.example/hls/2001/master.m3u8", player.core!!.activePlayback!!.source)
        assertEquals("2001", fragment(activity).viewModel.getCurrentVideo()?.id)
    }
}
