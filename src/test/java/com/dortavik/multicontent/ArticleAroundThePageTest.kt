/*
 * Runs one end-to-end check on the app's real main screen. ArticleHostScreen.open starts
 * MainActivity with an article link, and article waits for the page. The test then works, in
 * order, through the Compose reactions bar, the recommendation RecyclerView and the
 * SwipeRefreshLayout. Every wait polls the main looper through waitUntil, and requests are read
 * from the StubServerRule's record by host name. The controller is held in a field so closeScreen
 * can end the activity after the test.
 */
package com.dortavik.multicontent

import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dortavik.multicontent.ArticleHostScreen.nodes
import com.dortavik.multicontent.ArticleHostScreen.texts
import com.dortavik.multicontent.ArticleHostScreen.waitUntil
import com.selvoro.appsplatform.MainActivity
import com.selvoro.appsplatform.VideoContentActivity
import com.selvoro.core.manager.ReactionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServerRule

/**
 * Around the article opened through MainActivity: the reactions bar keeps the reader's reaction and shares the page,
 * the recommended-videos rail (the remote config's list, from the stand-in) opens a video on the video screen, and
 * pulling the page down loads it again.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleAroundThePageTest {
    @get:Rule val server = StubServerRule()

    /**
     * Stays null until open returns, so the cleanup does nothing if opening threw.
     */
    private var screen: ActivityController<MainActivity>? = null

    /**
     * Takes the activity through pause, stop and destroy after each test; the ?. calls skip all of
     * it when no screen was opened.
     */
    @After fun closeScreen() { screen?.pause()?.stop()?.destroy() }

    @Test
    fun reactionsShareRecommendedVideosAndRefresh() {
        screen = ArticleHostScreen.open()
        val main = screen!!.get()
        val article = ArticleHostScreen.article(main)

        // the reactions bar: a reaction is kept for the page, the share button offers its link
        val bar = article.requireView().findViewById<ViewGroup>(com.selvoro.appsplatform.R.id.reaction_container)
        // Picks a reaction button by its content description among the merged semantics nodes;
        // first throws if no node has that name.
        fun button(name: String) = nodes(bar).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(name) }
        // Waits until four nodes carry a click action, so a button is not looked up before the bar
        // has composed.
        waitUntil { nodes(bar).count { SemanticsActions.OnClick in it.config } == 4 }
        // Calls the Compose click action directly instead of sending a touch event.
        button("gostei").config[SemanticsActions.OnClick].action!!()
        // The reaction is checked through the ReactionManager from Koin, keyed by the page URL; a
        // non-null result means it was stored.
        waitUntil { KoinContextHandler.get().get<ReactionManager>().verifyIfHasReaction(ArticleHostScreen.URL) != null }
        button("shared").config[SemanticsActions.OnClick].action!!()
        // nextStartedActivity takes the oldest started intent off the shadow's queue, so the video
        // intent read later is not this chooser.
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's text is the article
        // URL.
        assertEquals(ArticleHostScreen.URL, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // the recommended videos at the page's end
        article.requireView().findViewById<NestedScrollView>(R.id.multi_content_nested_scroll_view).scrollTo(0, 100_000)
        val rail = article.requireView().findViewById<ViewGroup>(R.id.playlist_recoomendation_layout)
        // texts counts only shown views, so this waits for the rail to show the episode title, not
        // just to be inflated.
        waitUntil { "Capítulo 12" in texts(rail) }
        val videos = rail.findViewById<RecyclerView>(R.id.recommendation_recycler_view)
        // Position 0 must already have a view holder, or the !! throws.
        videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val video = shadowOf(main).nextStartedActivity
        assertEquals(VideoContentActivity::class.java.name, video.component!!.className)
        assertEquals("https://gshow.portal.example/novelas/novela-das-nove/video/capitulo-12-1001.ghtml", video.getStringExtra("EXTRA_URL"))

        // pull to refresh: the page asks for the article again
        fun loads() = server.received("gshow.portal.example").count { it.path.endsWith("/capitulo-de-hoje.ghtml") }
        // Loads counted before the refresh, so that only requests made by the refresh are
        // compared.
        val before = loads()
        // The article's only child fragment has a SwipeRefreshLayout as its root; single throws if
        // there is more than one.
        val refresh = article.childFragmentManager.fragments.single().requireView() as SwipeRefreshLayout
        // The private mListener field is read by reflection and its onRefresh called directly,
        // which skips the drag gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Done once a new article request is seen and the spinner has stopped.
        waitUntil { loads() > before && !refresh.isRefreshing }
        // Back at the top, the reloaded page must show its first paragraph again.
        article.requireView().findViewById<NestedScrollView>(R.id.multi_content_nested_scroll_view).scrollTo(0, 0)
        waitUntil { ArticleHostScreen.FIRST_PARAGRAPH in texts(article.requireView()) }
    }
}
