/*
 * Checks the video page's rules in three ways. The PlayerError composable gets one error code
 * after another through a Compose state, and its button callbacks are logged in order. Whole pages
 * opened with ScreenSteps.openVideoPage are driven by the server's answers and by player events.
 * getRequestType is called directly. Page checks wait with waitUntil or waitForText, which run the
 * main looper and Compose together, and VideoPageCase resets VideoStore before each test, so
 * session counts here start from that reset.
 */
package com.selvoro.videocontent

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.selvoro.architecture.exception.NativeSDKException
import com.selvoro.videocontent.component.player.PlayerError
import com.selvoro.videocontent.domain.model.VideoContentRequestType
import com.selvoro.videocontent.util.getRequestType
import com.selvoro.videocontent.ScreenSteps.openVideoPage
import com.selvoro.videocontent.ScreenSteps.playingPlayer
import com.selvoro.videocontent.ScreenSteps.sessionsFor
import com.selvoro.videocontent.ScreenSteps.videoPage
import com.selvoro.videocontent.ScreenSteps.waitForText
import com.selvoro.videocontent.ScreenSteps.waitUntil
import io.meltaria.player.Player
import io.meltaria.player.base.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.parts.VideoStore
import java.time.Duration

/** The video page's rules: which error screen a code shows, the playlist's autoplay, what the page is asked by. */
class VideoPageRulesTest : VideoPageCase() {
    @Test
    fun eachErrorCodeShowsItsScreenWhoseButtonsCallTheirActions() {
        // Each button callback appends its own name, so the final asserts check both which actions
        // ran and in what order.
        val calls = mutableListOf<String>()
        val activity = ScreenSteps.open(ComponentActivity::class.java)
        // The code is kept in Compose state so that each assignment below recomposes PlayerError
        // with the new code.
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

        // After each assignment, waitForText runs Compose until the new screen's text exists, and
        // only then are its buttons clicked.
        code = "user-not-authorized"
        waitForText(compose, "Conteúdo exclusivo para assinantes")
        compose.onNodeWithText("Conheça os planos").performClick()

        code = "login-required"
        waitForText(compose, "Faça login para assistir")
        compose.onNodeWithText("Entrar").performClick()
        compose.onNodeWithText("Ajuda").performClick()

        // Any other code, and none, is the generic error; its retry waits two seconds first.
        for (other in listOf("geo-block", "")) {
            code = other
            waitForText(compose, "Não foi possível reproduzir o vídeo.")
            // Neither the plans button nor the login button may remain from the screens shown
            // before.
            compose.onNodeWithText("Conheça os planos").assertDoesNotExist()
            compose.onNodeWithText("Entrar").assertDoesNotExist()
        }
        // With auto-advance off, Compose's clock moves only through advanceTimeBy, so the delayed
        // retry can be checked on both sides of its wait.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Tentar novamente").performClick()
        // At 1,000 ms the retry has not yet called onRefreshClick, so the list still holds only
        // the three earlier clicks.
        compose.mainClock.advanceTimeBy(1_000)
        assertEquals(listOf("plans", "login", "help"), calls)
        // At 2,500 ms in total, past the two-second wait, refresh has been appended last.
        compose.mainClock.advanceTimeBy(1_500)
        assertEquals(listOf("plans", "login", "help", "refresh"), calls)
    }

    @Test
    fun aSubscribersOnlyVideoShowsThePlansScreenWhosePlansOpenThePlansPage() {
        // There is no playingPlayer here, because this page never plays, so the test waits for the
        // error screen's text instead.
        openVideoPage("1002")
        // The video service refuses the anonymous viewer with user-not-authorized.
        waitForText(compose, "Conteúdo exclusivo para assinantes")
        compose.onNodeWithText("Conheça os planos").performClick()
        // The plans page may be started only after more looper work, so peekNextStartedActivity
        // polls without consuming it, and nextStartedActivity then takes it.
        waitUntil(compose) { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The address is also the failure message, so a failed prefix check shows what was
        // actually opened.
        assertTrue(started.dataString, started.dataString!!.startsWith("https://plans.example/"))
    }

    @Test
    fun aFinishedVideoPlaysTheNextOneOfThePlaylistAndTheLastOneStops() {
        val activity = openVideoPage("1001")
        // The fragment is taken before playback so that its viewModel can be read after each
        // completion.
        val page = videoPage(activity)
        val player = playingPlayer(compose, activity)

        // Triggering DID_COMPLETE ends video 1001; autoplay should then open one session for 2001,
        // the next item, and move the position to 1.
        player.core!!.activePlayback!!.trigger(Event.DID_COMPLETE.value)
        waitUntil(compose) { sessionsFor("2001") == 1 && player.state == Player.State.PLAYING }
        assertEquals(1, page.viewModel.currentPositionState.value)
        waitForText(compose, "O sinal ao vivo do Canal Um.")

        // The last item of the playlist: when it ends, nothing else loads.
        compose.onNodeWithText("Bastidores da gravação").performClick()
        // Three sessions in all (1001, 2001 and the picked last item) show that the click has
        // loaded before its end is triggered.
        waitUntil(compose) { VideoStore.sessionRequests.size == 3 }
        player.core!!.activePlayback!!.trigger(Event.DID_COMPLETE.value)
        // Two seconds of looper time give any autoplay the chance to run. Because position and
        // session count both stay at 3, nothing else was loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, page.viewModel.currentPositionState.value)
        assertEquals(3, VideoStore.sessionRequests.size)
    }

    @Test
    fun theRequestIsByAddressOrByNumericIdAndAnythingElseIsRefused() {
        // An address maps to URL, a numeric id maps to ID, and any other string throws
        // NativeSDKException, which runCatching captures instead of failing the test.
        assertEquals(VideoContentRequestType.URL, getRequestType("https://gshow.portal.example/novelas/novela-das-nove/"))
        assertEquals(VideoContentRequestType.ID, getRequestType("1001"))
        assertTrue(runCatching { getRequestType("capitulo-12") }.exceptionOrNull() is NativeSDKException)
    }
}
