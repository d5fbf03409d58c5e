package com.selvoro.poll

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import com.selvoro.poll.ui.components.GloboCaptchaComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.parts.PollData

/** The captcha page the poll server's begin asks for: only a captcha it passes lets the vote through. */
class PollCaptchaTest : PollScreens() {
    @Test
    fun theCaptchaPageLetsTheVoteThroughOnlyWhenPassed() {
        val poll = PollData.byId("poll-prova-lider")!!
        val votes = poll.tally.getValue("opt-gina")
        openAsVoter("realities/bbb/votacao/prova-do-lider.ghtml", "gil")
        waitForText("Gina")

        // Failed: the page hands on an answer the captcha did not issue; the server refuses the vote.
        tap("Gina")
        compose.waitUntil(15_000) { captchaBridge() != null }
        captchaAnswers(captchaBridge()!!, "sem-desafio")
        waitForText("Não foi possível registrar seu voto (erro 2002)")
        assertEquals(votes, poll.tally.getValue("opt-gina"))

        // Passed: the token the page hands on once its box is ticked (the error, over the options, gone first).
        waitForGone("(erro 2002)")
        tap("Gina")
        compose.waitUntil(15_000) { captchaBridge() != null }
        captchaAnswers(captchaBridge()!!, "globocaptcha-${System.nanoTime()}")
        waitForText("Voto confirmado")
        assertEquals(votes + 1, poll.tally.getValue("opt-gina"))
        assertTrue(requests("commit", "poll-prova-lider").last().body.contains("captchaToken=globocaptcha-"))
    }

    @Test
    fun theCaptchaPageStaysAsTheUserLeftItWhenTheScreenAroundItRecomposes() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen = controller
        val tokens = mutableListOf<String>()
        var round by mutableStateOf(0)
        controller.get().setContent {
            // each round hands the captcha new callbacks, as a screen whose state changes does
            val current = round
            GloboCaptchaComponent(onSuccess = { tokens += "$current:$it" })
        }
        compose.waitUntil(15_000) { captchaBridge() != null }
        fun webView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
        val page = shadowOf(webView(controller.get().window.decorView)!!).lastLoadDataWithBaseURL
        val bridge = captchaBridge()!!

        round = 1
        compose.waitForIdle()
        // neither loaded again nor given a new bridge, and its answer goes to the screen's latest callback
        assertSame(page, shadowOf(webView(controller.get().window.decorView)!!).lastLoadDataWithBaseURL)
        assertSame(bridge, captchaBridge())
        captchaAnswers(bridge, "globocaptcha-1")
        assertEquals(listOf("1:globocaptcha-1"), tokens)
    }
}
