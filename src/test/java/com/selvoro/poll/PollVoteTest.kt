package com.selvoro.poll

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.selvoro.poll.data.local.RemainingVotesLocalDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.parts.PollData

/** The vote gate, a vote and a closed poll, through the article's vote block. */
class PollVoteTest : PollScreens() {
    @Test
    fun voteGateThenVoteOnTheArticlePollShowsTheConfirmationAndKeepsTheRemainingVotes() {
        val begins = requests("begin", "poll-quem-fica").size

        // Not signed in: the vote asks the host to sign in, and nothing reaches the poll server.
        val guest = Host()
        openPoll("realities/estrela-da-casa/votacao/unica.ghtml", token = "", globoId = "", host = guest, authorized = false)
        waitForText("Ana")
        compose.onNodeWithText("Ana").performClick()
        compose.waitUntil(5_000) { guest.calls.isNotEmpty() }
        assertEquals(listOf("signIn 7140"), guest.calls)

        // Signed in without the service: provisioning is asked for as the poll opens, before any vote.
        val user = Host()
        openPoll("realities/estrela-da-casa/votacao/unica.ghtml", token = "token-ana", globoId = "user-ana", host = user, authorized = false)
        waitForText("Bruno")
        compose.waitUntil(5_000) { user.calls.isNotEmpty() }
        assertEquals(listOf("provision 7140"), user.calls)
        assertEquals(begins, requests("begin", "poll-quem-fica").size)

        compose.onNodeWithText("Bruno").performClick()
        waitForText("Voto confirmado")
        val commit = requests("commit", "poll-quem-fica").last()
        assertTrue(commit.body.contains("optionId=opt-bruno"))
        assertTrue(commit.body.contains("captchaToken=site-key-poll-quem-fica."))
        assertEquals(61, PollData.byId("poll-quem-fica")!!.tally["opt-bruno"])
        // The single vote is used up, in the DataStore the poll screen reads.
        val remaining = runBlocking { RemainingVotesLocalDataSource(screen!!.get()).getRemainingVotes("poll-quem-fica", -1) }
        assertEquals(0, remaining)
    }

    @Test
    fun aClosedPollOpensOnItsResultAndTakesNoVote() {
        openAsVoter("realities/bbb/votacao/paredao-passado.ghtml", "ana")
        waitForText("Votação encerrada")
        assertEquals(0, requests("begin", "poll-encerrada").size)
    }
}
