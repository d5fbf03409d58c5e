package com.selvoro.poll

import android.os.Looper
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.parts.PollData
import java.time.Duration

/** A poll whose captcha the poll server's begin turns off: the vote waits before its commit. */
class PollCaptchaOffTest : PollScreens() {
    @Test
    fun withTheCaptchaDisabledTheVoteIsCommittedSixSecondsAfterItsBegin() {
        val poll = PollData.byId("poll-anjo")!!
        val votes = poll.tally.getValue("opt-iara")
        openAsVoter("realities/bbb/votacao/anjo-da-semana.ghtml", "iris")
        waitForText("Iara")
        tap("Iara")

        // Robolectric's clock, stepped: the begin is timed from the step in which the server got it (no later than
        // the app had its answer), the commit to the end of the step in which it came.
        var begun: Long? = null
        var committed: Long? = null
        val end = System.currentTimeMillis() + 30_000
        while (committed == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val step = SystemClock.uptimeMillis()
            compose.waitForIdle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            if (begun == null && requests("begin", "poll-anjo").isNotEmpty()) begun = step
            if (requests("commit", "poll-anjo").isNotEmpty()) committed = SystemClock.uptimeMillis()
        }
        assertTrue("committed ${committed - begun!!} ms after the begin", committed - begun >= 6_000)
        waitForText("Voto confirmado")
        assertEquals(votes + 1, poll.tally.getValue("opt-iara"))
    }
}
