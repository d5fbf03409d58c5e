package com.selvoro.poll

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasText
import androidx.fragment.app.FragmentActivity
import com.selvoro.poll.data.local.RemainingVotesLocalDataSource
import com.selvoro.poll.data.model.PollEnvironment
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.ui.GloboIDCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import stubserver.parts.PollData
import stubserver.parts.PollVotePageWebView

/**
 * The article's vote block (PollSDK.inflatePollFragment) against the stand-in poll server, with the vote
 * page answered by its Robolectric stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PollVotePageWebView::class])
class PollVoteTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    /** The host's sign-in hooks: provisioning grants the service, as the host's AuthorizeAndProvisionAction does. */
    private class Host : GloboIDCallBack {
        val calls = mutableListOf<String>()
        override fun signIn(serviceId: Int) { calls += "signIn $serviceId" }
        override fun authorizeAndProvision(serviceId: Int) { calls += "provision $serviceId"; PollSDK.setAuthorization(serviceId) }
        override fun updateUser() { calls += "updateUser" }
    }

    private var screen: ActivityController<FragmentActivity>? = null

    private fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
        screen = null
    }

    private fun openPoll(slug: String, token: String, globoId: String, host: Host, authorized: Boolean) {
        closeScreen()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen = controller
        val activity = controller.get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        PollSDK.inflatePollFragment(
            activity.supportFragmentManager, container.id, activity,
            singleAuthorized = authorized, multipleAuthorized = authorized,
            pollEnvironment = PollEnvironment.PROD, url = "https://polls.example/$slug", tenantColor = "#5001B3",
            tokenId = token, globoId = globoId, loginCallBack = host, eventLog = null
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun requests(step: String, pollId: String) =
        server.received("polls.example").filter { it.method == "POST" && it.path == "/vote/$pollId/$step" }

    @Test
    fun voteGateThenVoteOnTheArticlePollShowsTheConfirmationAndKeepsTheRemainingVotes() {
        val begins = requests("begin", "poll-quem-fica").size

        // Not signed in: the vote asks the host to sign in, and nothing reaches the poll server.
        val guest = Host()
        openPoll("votacao/quem-fica.ghtml", token = "", globoId = "", host = guest, authorized = false)
        waitForText("Ana")
        compose.onNodeWithText("Ana").performClick()
        compose.waitUntil(5_000) { guest.calls.isNotEmpty() }
        assertEquals(listOf("signIn 7140"), guest.calls)

        // Signed in without the service: provisioning is asked for as the poll opens, before any vote.
        val user = Host()
        openPoll("votacao/quem-fica.ghtml", token = "token-ana", globoId = "user-ana", host = user, authorized = false)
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
        openPoll("votacao/paredao-passado.ghtml", token = "token-ana", globoId = "user-ana", host = Host(), authorized = true)
        waitForText("Votação encerrada")
        assertEquals(0, requests("begin", "poll-encerrada").size)
        closeScreen()
    }
}
