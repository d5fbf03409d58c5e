package com.selvoro.feed

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dortavik.feedcore.domain.model.CustomPost
import com.selvoro.appsplatform.LiveEventsFragment
import com.selvoro.appsplatform.MainActivity
import com.selvoro.appsplatform.MulticontentFragment
import com.selvoro.appsplatform.VideoContentActivity
import com.selvoro.feed.FeedHostScreen.card
import com.selvoro.feed.FeedHostScreen.feedList
import com.selvoro.feed.FeedHostScreen.realitiesFeed
import com.selvoro.feed.FeedHostScreen.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServerRule
import stubserver.parts.AnalyticsStore

/**
 * A click on a home feed card goes through the host's FeedUiEvents (FeedBaseActivity) to the navigator: an article
 * card opens the article over the tabs, a video card's picture the video screen, a coverage card the live coverage,
 * a link to another site the browser; the cards' views and clicks are tracked.
 */
@RunWith(RobolectricTestRunner::class)
class FeedClicksTest {
    @get:Rule val server = StubServerRule()

    private var screen: ActivityController<MainActivity>? = null

    @After fun closeScreen() = FeedHostScreen.close(screen)

    private fun MainActivity.opened() = supportFragmentManager.fragments.last()

    private fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        waitUntil { supportFragmentManager.backStackEntryCount == 0 }
    }

    @Test
    fun eachCardOpensWhatItLinksTo() {
        screen = FeedHostScreen.open()
        val main = screen!!.get()
        val list = feedList(main, "HOME")
        fun cardOf(id: String) = card(list) { (it as? CustomPost)?.customPostDTO?.id == id }.itemView

        cardOf("m-1").performClick()
        waitUntil { main.opened() is MulticontentFragment }
        assertEquals(
            "https://gshow.portal.example/novelas/noticia/capitulo-de-hoje.ghtml",
            main.supportFragmentManager.getBackStackEntryAt(0).name
        )
        main.back()

        cardOf("v-1").findViewById<android.view.View>(com.dortavik.feedcore.R.id.post_media).performClick()
        val video = shadowOf(main).nextStartedActivity
        assertEquals(VideoContentActivity::class.java.name, video.component!!.className)
        assertEquals("1001", video.getStringExtra("EXTRA_URL"))

        cardOf("c-1").performClick()
        waitUntil { main.opened() is LiveEventsFragment }
        assertEquals("https://gshow.portal.example/realities/cobertura/final-ao-vivo.ghtml", main.supportFragmentManager.getBackStackEntryAt(0).name)
        main.back()

        // a link to another site, here on a category card of the realities tab, opens in the browser
        val categories = card(realitiesFeed(main)) { it.type == "post-categorias" }.itemView
            .findViewById<RecyclerView>(R.id.categoriaList)
        waitUntil { categories.findViewHolderForAdapterPosition(2) != null }
        categories.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("receitas.portal.example", browser.data!!.host)

        // the article card's view and click reach the analytics collector
        fun tracked(action: String) = AnalyticsStore.horizon("gshow").map { it.toString() }
            .any { it.contains("post-materia") && it.contains(action) && it.contains("capitulo-de-hoje.ghtml") }
        waitUntil { tracked("\"view\"") && tracked("\"click\"") }
    }
}
