package com.selvoro.videocontent

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.selvoro.appsplatform.VideoContentActivity
import com.selvoro.architecture.exception.NativeSDKException
import com.selvoro.videocontent.component.player.PlayerError
import com.selvoro.videocontent.domain.model.VideoContentRequestType
import com.selvoro.videocontent.util.getRequestType
import io.meltaria.player.Player
import io.meltaria.player.base.Event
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

/** The video page's rules: which error screen a code shows, the playlist's autoplay, what the page is asked by. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h740dp")
class VideoPageRulesTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val screens = mutableListOf<ActivityController<out ComponentActivity>>()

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

    private fun sessionsFor(videoId: String) = VideoStore.sessionRequests.count { it.get("video_id").asString == videoId }

    @Test
    fun eachErrorCodeShowsItsScreenWhoseButtonsCallTheirActions() {
        val calls = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screens += it }.get()
        var code by mutableStateOf("")
        activity.setContent {
            PlayerError(
                thumbnailUrl = "", isInPictureInPictureMode = false,
                onRefreshClick = { calls += "refresh" }, onBackArrowClick = { calls += "back" },
                errorCodeScreen = code,
                helpClick = { calls += "help" }, loginClick = { calls += "login" }, knowPlansClick = { calls += "plans" },
                color = "gshow",
            )
        }

        code = "user-not-authorized"
        waitForText("Conteúdo exclusivo para assinantes")
        compose.onNodeWithText("Conheça os planos").performClick()

        code = "login-required"
        waitForText("Faça login para assistir")
        compose.onNodeWithText("Entrar").performClick()
        compose.onNodeWithText("Ajuda").performClick()

        // Any other code, and none, is the generic error; its retry waits two seconds first.
        for (other in listOf("geo-block", "")) {
            code = other
            waitForText("Não foi possível reproduzir o vídeo.")
            compose.onNodeWithText("Conheça os planos").assertDoesNotExist()
            compose.onNodeWithText("Entrar").assertDoesNotExist()
        }
        compose.onNodeWithText("Tentar novamente").performClick()
        compose.mainClock.advanceTimeBy(1_000)
        assertEquals(listOf("plans", "login", "help"), calls)
        compose.mainClock.advanceTimeBy(1_500)
        assertEquals(listOf("plans", "login", "help", "refresh"), calls)
    }

    @Test
    fun aSubscribersOnlyVideoShowsThePlansScreenWhosePlansOpenThePlansPage() {
        open("1002")
        // The video service refuses the anonymous viewer with user-not-authorized.
        waitForText("Conteúdo exclusivo para assinantes")
        compose.onNodeWithText("Conheça os planos").performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue(started.dataString, started.dataString!!.startsWith("https://plans.example/"))
    }

    @Test
    fun aFinishedVideoPlaysTheNextOneOfThePlaylistAndTheLastOneStops() {
        val activity = open("1001")
        val page = fragment(activity)
        val player = page.player!!
        waitUntil { player.state == Player.State.PLAYING }

        player.core!!.activePlayback!!.trigger(Event.DID_COMPLETE.value)
        waitUntil { sessionsFor("2001") == 1 && player.state == Player.State.PLAYING }
        assertEquals(1, page.viewModel.currentPositionState.value)
        waitForText("O sinal ao vivo do Canal Um.")

        // The last item of the playlist: when it ends, nothing else loads.
        compose.onNodeWithText("Bastidores da gravação").performClick()
        waitUntil { VideoStore.sessionRequests.size == 3 }
        player.core!!.activePlayback!!.trigger(Event.DID_COMPLETE.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, page.viewModel.currentPositionState.value)
        assertEquals(3, VideoStore.sessionRequests.size)
    }

    @Test
    fun theRequestIsByAddressOrByNumericIdAndAnythingElseIsRefused() {
        assertEquals(VideoContentRequestType.URL, getRequestType("https://gshow.portal.example/novelas/novela-das-nove/"))
        assertEquals(VideoContentRequestType.ID, getRequestType("1001"))
        assertTrue(runCatching { getRequestType("capitulo-12") }.exceptionOrNull() is NativeSDKException)
    }
}
