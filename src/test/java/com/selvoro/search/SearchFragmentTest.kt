/*
 * Runs SearchFragment inside a Robolectric AppCompatActivity against the stub server, covering
 * suggestions, paged results by tab, custom tabs, the explore list after recreation, the
 * no-results and error states, and recent searches. Each test calls start, which commits the
 * fragment and keeps the window's decor view in root. The lookup helpers list, count, visible and
 * itemOf all read through root, so root must be reassigned after the activity is recreated. Clicks
 * come back through the events object into opened and clicked. Loading is asynchronous, so every
 * check goes through waitFor rather than asserting at once.
 */
package com.selvoro.search

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.selvoro.search.data.local.SearchDatabase
import com.selvoro.search.data.local.entity.RecentSearch
import com.selvoro.search.domain.model.NativeSearch
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.model.SpeciesDomain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@RunWith(AndroidJUnit4::class)
class SearchFragmentTest {
    /**
     * The server answers the fragment's requests, and received(host) lists what reached it, so
     * tests can check a request's path and query.
     */
    @get:Rule
    val server = StubServerRule()

    /**
     * Every callback appends here, so opened.single() proves that exactly one navigation happened;
     * the back callback adds the literal "back".
     */
    private val opened = mutableListOf<String>()
    /**
     * The whole SpeciesDomain is kept so the video test can read a result's id and title, not only
     * its URL.
     */
    private val clicked = mutableListOf<SpeciesDomain>()
    private val events = object : SearchUiEvents {
        override fun onExploreItemClick(url: String) { opened += url }
        override fun onSearchBackPressed() { opened += "back" }
        override fun onSearchResultItemClick(post: SpeciesDomain) { opened += post.url; clicked += post }
        override fun onSearchSuggestionItemClick(searchDomain: SearchSuggestionDomain) { opened += searchDomain.url }
    }
    private lateinit var root: View

    /**
     * The activity is set up first (created, started, resumed), and commitNow attaches the
     * fragment synchronously, so its views exist when start returns. The controller is returned so
     * that a test can recreate the activity.
     */
    private fun start(tabs: List<String>? = null, explore: List<NativeSearch.ExploreItem> = emptyList()) =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screen ->
            val activity = screen.get()
            val fragment = SearchFragment.newInstance(activity, TENANT, events, null, tabs, true, explore)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            root = activity.window.decorView
        }

    /**
     * Runs up to 80 rounds. Each round advances the main looper's clock by 250 ms and then sleeps
     * 50 ms of real time, so work on other threads can post back. The worst case is 20 s of looper
     * time and about 4 s of wall clock. The condition is checked once more after the loop, and a
     * miss returns false rather than throwing, so callers wrap waitFor in assertTrue.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(80) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    private fun list(id: Int) = root.findViewById<RecyclerView>(id)
    /**
     * Yields 0 when the list or its adapter is not there yet, so a wait on it keeps polling
     * instead of failing.
     */
    private fun count(id: Int) = list(id)?.adapter?.itemCount ?: 0
    /**
     * isShown is false if any ancestor is hidden, and the null check makes a missing view count as
     * not visible.
     */
    private fun visible(id: Int) = root.findViewById<View>(id)?.isShown == true

    /**
     * A RecyclerView only creates holders for positions it has laid out, so each round scrolls
     * again until the holder exists. A holder that never appears fails the assertion.
     */
    private fun itemOf(id: Int, position: Int): View {
        // scrolled to, as a user brings an item below the screen's edge into view
        assertTrue(waitFor { list(id).run { scrollToPosition(position); findViewHolderForAdapterPosition(position) } != null })
        return list(id).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun type(query: String) {
        root.findViewById<SearchView>(R.id.search_bar).apply {
            requestFocus()
            // Passing false for submit runs only the text-change path that fetches suggestions.
            // Submitting is left to search.
            setQuery(query, false)
        }
    }

    /** Types [query], waits for its suggestions, then presses the keyboard's search key. */
    private fun search(query: String) {
        type(query)
        assertTrue(waitFor { count(R.id.search_list) > 0 })
        // Sends IME_ACTION_SEARCH to the SearchView's inner text field, the same path the
        // keyboard's search key takes.
        root.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The keyword container showing marks that the results screen has replaced the
        // suggestions.
        assertTrue(waitFor { visible(R.id.keyword_container) })
    }

    @Test
    fun typingAQueryShowsTheServersSuggestionsAndASuggestionOpens() {
        start()
        type("receita")
        // The typed query is listed by itself, so waiting for more than one item waits for the
        // server's suggestions to arrive.
        assertTrue(waitFor { count(R.id.search_list) > 1 })
        assertTrue(server.received("gshow.portal.example").any { it.path == "/busca/suggest" && it.query["q"] == "receita" })
        // three suggestions from the server, then the typed query itself
        assertEquals(4, count(R.id.search_list))
        itemOf(R.id.search_list, 0).performClick()
        assertTrue(waitFor { opened.isNotEmpty() })
        // Row 0 is the first server suggestion, so its URL lies under the tenant's receitas path.
        assertTrue(opened.single().startsWith("https://gshow.portal.example/receitas/"))
    }

    @Test
    fun resultsComeByTabAndPageAndAResultOpens() {
        start()
        search("novela")
        // the tabs' labels: readable on the white bar, the selected one told apart
        val colors = root.findViewById<TabLayout>(R.id.search_tab_layout).tabTextColors!!
        assertNotEquals(Color.WHITE, colors.defaultColor)
        assertNotEquals(colors.defaultColor, colors.getColorForState(intArrayOf(android.R.attr.state_selected), 0))
        // first tab: every kind, ten a page
        assertTrue(waitFor { count(R.id.rv_species) >= 10 })
        val results = list(R.id.rv_species)
        // Scrolling to the last loaded row must make the fragment ask for page 2 of the same
        // query.
        results.scrollToPosition(results.adapter!!.itemCount - 1)
        assertTrue(waitFor { server.received("gshow.portal.example").any { it.query["q"] == "novela" && it.query["page"] == "2" } })
        // Scrolls back to the top before the first result is clicked.
        results.scrollToPosition(0)
        itemOf(R.id.rv_species, 0).performClick()
        assertTrue(waitFor { opened.isNotEmpty() })
        assertTrue(opened.single().contains("busca-"))
        // a video result: the video page loads the video of its id (the host opens it by id)
        itemOf(R.id.rv_species, 2).performClick()
        assertTrue(waitFor { clicked.size == 2 })
        // Fetches the video service directly with the clicked result's id and compares the first
        // video's title with the result's title, so the id names the same video.
        assertEquals(clicked[1].title, JsonParser.parseString(URL("https://api.videocontent.example/video/id/${clicked[1].id}").readText())
            .asJsonObject.getAsJsonArray("videos")[0].asJsonObject.get("title").asString)
    }

    @Test
    fun aCustomTabListGivesTheResultTabs() {
        // A tab list with one label must give exactly one result tab.
        start(tabs = listOf("vídeos"))
        search("novela")
        assertEquals(1, root.findViewById<TabLayout>(R.id.search_tab_layout).tabCount)
    }

    @Test
    fun theExploreListAndBackButtonComeBackWhenThePhoneTurns() {
        // recreate destroys the activity and builds a new one. The new decor view has to replace
        // root, or every lookup would search the destroyed window.
        val screen = start(explore = listOf(NativeSearch.ExploreItem("Novelas", "$TENANT/novelas/")))
        screen.recreate()
        root = screen.get().window.decorView
        assertTrue(waitFor { count(R.id.search_explore_recycler_view) == 1 })
        // The one explore item shows, and the empty placeholder stays hidden.
        assertTrue(visible(R.id.explore_container) && !visible(R.id.explore_empty_container))
        assertTrue(visible(R.id.back_button))
    }

    @Test
    fun aQueryWithNoResultsShowsTheNoResultsState() {
        start()
        search("zzzz")
        assertTrue(waitFor { server.received("gshow.portal.example").any { it.path == "/busca/json/v2" && it.query["q"] == "zzzz" } })
        assertTrue(waitFor { visible(R.id.no_results_container) })
    }

    @Test
    fun aServerErrorShowsTheErrorState() {
        start()
        search("erro")
        assertTrue(waitFor { visible(R.id.fech_error_container) })
    }

    @Test
    fun searchesAreKeptAsRecentAndOneCanBeRemoved() {
        start()
        search("receita")
        // Clearing the query brings back the recent searches, where the submitted query is the
        // only entry.
        type("")
        assertTrue(waitFor { visible(R.id.recent_search_list_include) && count(R.id.recent_search_recycler) == 1 })
        itemOf(R.id.recent_search_recycler, 0).findViewById<View>(R.id.search_item_delete).performClick()
        assertTrue(waitFor { count(R.id.recent_search_recycler) == 0 })
    }

    @Test
    fun insertAndClearKeepsOnlyTheSearchJustSaved() = runBlocking {
        // The in-memory Room database starts empty for this test alone.
        val dao = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SearchDatabase::class.java).build().recentSearchDao()
        dao.insert(RecentSearch("$TENANT/a", "gshow", "", "a", 1))
        // insertAndClear stores b and drops the earlier a, so the flow's first emission holds b
        // only.
        dao.insertAndClear(RecentSearch("$TENANT/b", "gshow", "", "b", 2))
        assertEquals(listOf("$TENANT/b"), dao.getRecentSearches().first().map { it.url })
    }

    companion object {
        /**
         * Used both as the fragment's tenant and as the base of the explore and recent-search
         * URLs.
         */
        const val TENANT = "https://gshow.portal.example"
    }
}
