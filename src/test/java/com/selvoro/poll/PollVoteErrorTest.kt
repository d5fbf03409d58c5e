package com.selvoro.poll

import org.junit.Assert.assertEquals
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
    }
}
