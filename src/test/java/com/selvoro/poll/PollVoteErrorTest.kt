package com.selvoro.poll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import stubserver.parts.PollData

/** A vote the poll server refuses. */
class PollVoteErrorTest : PollScreens() {
    @Test
    fun aVoteThePollServerRefusesShowsTheVoteErrorAndCountsNothing() {
        val poll = PollData.byId("poll-cena-favorita")!!
        openAsVoter("realities/estrela-da-casa/votacao/torcida.ghtml", "caio")
        waitForText("O casamento")
        val tally = poll.tally.toMap()
        // The poll closes while it is on the screen: the server refuses the vote (2003, poll closed).
        poll.json.addProperty("status", "encerrado")
        try {
            tap("O casamento")
            waitForText("Não foi possível registrar seu voto (erro 2003)")
        } finally {
            poll.json.addProperty("status", "em-andamento")
        }
        assertEquals(tally, poll.tally)

        // A tap on the close icon (24dp, at the end of the card's last row, 48dp high, inside a 16dp padding) dismisses it.
        compose.mainClock.autoAdvance = false
        compose.onNode(hasAnyChild(hasText("erro 2003", substring = true)))
            .performTouchInput { click(Offset(width - 38.dp.toPx(), height - 24.dp.toPx())) }
        compose.mainClock.advanceTimeBy(1_000)
        assertFalse(shown("erro 2003"))
    }
}
