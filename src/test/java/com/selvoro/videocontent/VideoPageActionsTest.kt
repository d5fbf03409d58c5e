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
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.globoid.connect.AccountTestSupport
import com.selvoro.videocontent.core.util.PlayerBackPlugin
import com.selvoro.videocontent.core.util.PlayerSharePlugin
import io.meltaria.player.Player
import io.meltaria.player.base.ErrorInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The video page's player buttons and the host actions of its error screens, through
 * VideoContentActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h740dp")
class VideoPageActionsTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val screens = mutableListOf<ActivityController<VideoContentActivity>>()

    @Before fun setUp() {
        VideoStore.reset()
        compose.mainClock.autoAdvance = false
    }

    @After fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
    }

    private fun open(videoIdOrUrl: String): VideoContentActivity {
        val intent = Intent(app, VideoContentActivity::class.java).putExtra("EXTRA_URL", videoIdOrUrl)
        return Robolectric.buildActivity(VideoContentActivity::class.java, intent).setup().also { screens += it }.get()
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

    private fun fragment(activity: VideoContentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<VideoContentFragment>().single()

    private fun playing(activity: VideoContentActivity): io.meltaria.player.Player {
        val player = fragment(activity).player!!
        waitUntil { player.state == Player.State.PLAYING }
        return player
    }

    @Test
    fun loginRequiredShowsTheLoginScreenAndItsLoginSignsInAuthorizesAndReopensThePage() {
        AccountTestSupport.prepareDevice()
        val player = playing(open("1001"))

        // The video service answers that the video needs a signed-in user: the login screen.
        player.core!!.activePlayback!!.stopWithError(ErrorInfo("login-required", "Login required"))
        waitForText("Faça login para assistir")
        compose.onNodeWithText("Conheça os planos").assertDoesNotExist()

        // Its login goes to the account SDK: sign in through the (stand-in) browser, authorize, and
        // the page opens again for the signed-in user, whose token the video session carries.
        compose.onNodeWithText("Entrar").performClick()
        val pageRequests = server.received("api.videocontent.example").size
        AccountTestSupport.runStartedActivities(
            fill = { AccountTestSupport.submit(it, mapOf("email" to "ana@example.com", "password" to "senha-da-ana")) },
            until = { server.received("api.videocontent.example").size > pageRequests },
        )
        val glbId = GloboIdSharedPreferences(app).userData?.glbId
        assertTrue(glbId != null)
        assertEquals("/video/id/1001", server.received("api.videocontent.example").last().path)
        waitUntil {
            server.received("playback.videoplayer.example").any { it.path == "/v4/video-session" && it.headers.entries.any { h -> h.value == "Bearer $glbId" } }
        }
    }

    @Test
    fun backAndShareButtonsActOnTheHost() {
        val activity = open("1001")
        val player = playing(activity)
        val plugins = player.core!!.plugins

        // Share: the system's chooser with the video's address.
        plugins.filterIsInstance<PlayerSharePlugin>().single().view.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://gshow.portal.example/novelas/novela-das-nove/video/capitulo-12-1001.ghtml",
            shared.getStringExtra(Intent.EXTRA_TEXT))

        // Back while playing floats the video in picture-in-picture and keeps the page.
        val back = plugins.filterIsInstance<PlayerBackPlugin>().single()
        back.view.performClick()
        assertTrue(activity.isInPictureInPictureMode)
        assertFalse(activity.isFinishing)

        // Back while paused closes the page.
        player.pause()
        back.view.performClick()
        assertTrue(activity.isFinishing)
    }
}
