package com.selvoro.poll

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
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
}
