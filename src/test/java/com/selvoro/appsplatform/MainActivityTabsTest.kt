package com.selvoro.appsplatform

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dortavik.feedcore.FeedFragment
import com.dortavik.feedcore.FeedTabScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.globoid.connect.AccountTestSupport
import com.selvoro.poll.ui.PollFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.selvoro.appsplatform.ShellScreens.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServerRule
import stubserver.parts.PollVotePageWebView

/**
 * The screens MainActivity opens besides the feeds and the menu: the search tab (a result opens
 * its article over the tabs, a video the video page), the live coverage a coverage card hands
 * over, and the native poll a vote card hands over.
 */
@RunWith(RobolectricTestRunner::class)
// the device's web view runs the poll's vote page
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = [PollVotePageWebView::class])
class MainActivityTabsTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val app: MainApplication = ApplicationProvider.getApplicationContext()

    @After
    fun closeScreen() {
        ShellScreens.closeAll()
        ShadowChoreographer.setPaused(false)
    }

    private fun start(): MainActivity = ShellScreens.start().get()

    private fun MainActivity.list(id: Int) = findViewById<RecyclerView>(id)

    private fun MainActivity.count(id: Int) = list(id)?.takeIf { it.isShown }?.adapter?.itemCount ?: 0

    private fun MainActivity.clickResult(position: Int, id: Int = R.id.rv_species) {
        // scrolled to, as a user brings a result below the screen's edge into view
        waitUntil { list(id).run { scrollToPosition(position); findViewHolderForAdapterPosition(position) } != null }
        list(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun searchTabShowsTheSearchAndAResultOpens() {
        val main = start()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.navigation_search).performClick()
        waitUntil { main.supportFragmentManager.findFragmentByTag("SEARCH")?.isVisible == true }
        assertTrue(main.supportFragmentManager.findFragmentByTag("SEARCH") is SearchFragment)
        assertFalse(main.findViewById<View>(R.id.base_toolbar).isShown)
        // the explore categories of the app's own topics
        waitUntil { main.count(R.id.search_explore_recycler_view) > 0 }
        // each category of the app's own site opens its page's posts over the tabs (the others, the browser)
        repeat(main.count(R.id.search_explore_recycler_view)) { position ->
            main.clickResult(position, R.id.search_explore_recycler_view)
            val page = main.supportFragmentManager.fragments.lastOrNull { it is FeedFragment && it.tag == null } ?: return@repeat
            waitUntil { (FeedTabScreen.list(page as FeedFragment).adapter?.itemCount ?: 0) > 0 }
            main.onBackPressedDispatcher.onBackPressed()
            waitUntil { main.supportFragmentManager.backStackEntryCount == 0 }
        }

        main.findViewById<SearchView>(R.id.search_bar).apply { requestFocus(); setQuery("novela", false) }
        waitUntil { main.count(R.id.search_list) > 0 }
        main.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { main.count(R.id.rv_species) >= 3 }

        // an article opens over the tabs; back returns to the search
        main.clickResult(0)
        val article = main.supportFragmentManager.findFragmentByTag("MULTICONTENT")
        assertTrue(article is MulticontentFragment)
        assertEquals("https://gshow.portal.example/novelas/noticia/busca-1.ghtml", (article as MulticontentFragment).urlFromBundle)
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { main.supportFragmentManager.findFragmentByTag("MULTICONTENT") == null }
        assertTrue(main.supportFragmentManager.findFragmentByTag("SEARCH")!!.isVisible)

        // a video opens the video page by its id
        main.clickResult(2)
        val video = shadowOf(app).nextStartedActivity
        assertEquals(VideoContentActivity::class.java.name, video.component!!.className)
        assertEquals("1001", video.getStringExtra("EXTRA_URL"))
    }

    @Test
    fun aCoverageCardOpensTheLiveCoverage() {
        // frames at the display's pace: the live tag pulses without end
        ShadowChoreographer.setPaused(true)
        val lives = server.received("coverage.qa.example").size
        val main = start()
        main.onCoberturaClick("https://gshow.portal.example/cobertura/final-ao-vivo.ghtml")
        waitUntil { server.received("coverage.qa.example").size > lives }
        waitUntil { main.supportFragmentManager.findFragmentByTag("LIVE_EVENTS")?.isVisible == true }
        assertTrue(main.supportFragmentManager.findFragmentByTag("LIVE_EVENTS") is LiveEventsFragment)
        assertTrue(server.received("coverage.qa.example").drop(lives).any { it.path.contains("live-bbb-final") })
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun theLiveCoverageComesBackWhenThePhoneTurns() {
        ShadowChoreographer.setPaused(true)
        val url = "https://gshow.portal.example/cobertura/final-ao-vivo.ghtml"
        val screen = ShellScreens.start()
        screen.get().onCoberturaClick(url)
        waitUntil { screen.get().supportFragmentManager.findFragmentByTag("LIVE_EVENTS")?.isVisible == true }
        // the phone turns: the activity is made again from its saved state
        RuntimeEnvironment.setQualifiers("+land")
        screen.configurationChange().visible()
        repeat(10) { ShellScreens.step() }
        val live = screen.get().supportFragmentManager.findFragmentByTag("LIVE_EVENTS") as LiveEventsFragment
        assertTrue(live.isVisible)
        assertEquals(url, live.urlFromBundle)
    }

    @Test
    fun aVoteCardOpensThePollWhoseVoteAsksASignedOutUserToSignIn() {
        // the poll's frames are run by hand: its progress spinners animate without end
        compose.mainClock.autoAdvance = false
        ShellScreens.beforeStep = {
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeByFrame()
        }
        val main = start()
        main.onVotacaoClick("https://polls.example/votacao/quem-fica.ghtml")
        waitUntil { compose.onAllNodes(hasText("Ana")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(main.supportFragmentManager.findFragmentByTag("VOTACAO").let { it is PollFragment && it.isVisible })
        assertTrue(server.received("polls.example").any { it.path == "/globo/raw/votacao/quem-fica.ghtml" })

        // the host's sign-in hook: the account's sign-in starts, and no vote is begun
        compose.onNodeWithText("Ana").performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertFalse(server.received("polls.example").any { it.method == "POST" })
    }

    @Test
    fun aUserWhoSignsInAtTheVoteWithTheServiceProvisionedEarlierVotes() {
        compose.mainClock.autoAdvance = false
        ShellScreens.beforeStep = {
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeByFrame()
        }
        val main = start()
        main.onVotacaoClick("https://polls.example/votacao/quem-fica.ghtml")
        waitUntil { compose.onAllNodes(hasText("Ana")).fetchSemanticsNodes().isNotEmpty() }
        // signed out, the vote signs the user in; the service was provisioned for her in an earlier session
        compose.onNodeWithText("Ana").performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val prefs = GloboIdSharedPreferences(app)
        AccountTestSupport.runStartedActivities(
            fill = { AccountTestSupport.submit(it, mapOf("email" to "ana@example.com", "password" to "senha-da-ana")) },
            until = { prefs.userData != null }
        )
        prefs.saveSinglePollProvision(prefs.userData!!.globoID)
        // the next vote asks for the service, which the host grants; the vote after it is begun
        repeat(2) { compose.onNodeWithText("Ana").performClick(); repeat(5) { ShellScreens.step() } }
        waitUntil(20) { server.received("polls.example").any { it.method == "POST" } }
    }
}
