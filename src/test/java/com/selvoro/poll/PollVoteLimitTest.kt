package com.selvoro.poll

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.parts.PollData

/** A poll of several votes a voter: its partial results, and the votes left, kept in the DataStore. */
class PollVoteLimitTest : PollScreens() {
    @Test
    fun theFansPollTakesItsVotesUntilTheLimitKeptInTheDataStoreAndShowsPartialResults() {
        val poll = PollData.byId("poll-cena-favorita")!!
        val votes = poll.tally.getValue("cena-reencontro")
        val open = {
            openAsVoter("realities/estrela-da-casa/votacao/torcida.ghtml", "bia")
        }
        open()
        waitForText("Você tem 3 votos disponíveis")

        // Partial results: each option's share of the votes so far (10 and 30); "Votar" goes back to the poll.
        tap("Ver resultados parciais")
        waitForText("25.0%")
        assertTrue(shown("75.0%"))
        tap("Votar")
        waitForGone("75.0%")

        for (left in listOf("Você tem 2 votos disponíveis", "Você tem 1 voto disponível")) {
            tap("O reencontro")
            waitForText(left)
            tap("Votar novamente")
            waitForGone("Votar novamente")
        }
        tap("O reencontro")
        waitForText("Você atingiu o limite de votos")
        assertEquals(votes + 3, poll.tally.getValue("cena-reencontro"))

        // Opened again, the poll reads the used-up votes from the DataStore and offers no option.
        open()
        waitForText("Você atingiu o limite de votos")
        assertTrue(!shown("O reencontro"))
    }
}
