package com.dortavik.multicontent

import com.dortavik.multicontent.presentation.fragment.MultiContentFragment
import com.selvoro.appsplatform.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubserver.StubServerRule

/**
 * An article link, as Navigator sends it to MainActivity (EXTRA_URL, cameFromPush), opens the host's article screen
 * (MulticontentFragment) over the tabs, whose page fragment loads the raw article from the stand-in server and shows
 * its header and blocks.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleLinkTest {
    @get:Rule val server = StubServerRule()

    private var screen: ActivityController<MainActivity>? = null

    @After fun closeScreen() { screen?.pause()?.stop()?.destroy() }

    @Test
    fun anArticleLinkOpensTheArticleWithItsBlocksOverTheTabs() {
        val requests = server.received("gshow.portal.example").size
        screen = ArticleHostScreen.open()
        val main = screen!!.get()

        val article = ArticleHostScreen.article(main)
        assertTrue("Capítulo de hoje: reencontro muda a trama" in ArticleHostScreen.texts(article.requireView()))
        assertTrue(article.childFragmentManager.fragments.single() is MultiContentFragment)
        assertTrue(server.received("gshow.portal.example").drop(requests).any { it.path.endsWith("/capitulo-de-hoje.ghtml") })
        // the article is on the back stack over the home tab
        assertEquals(ArticleHostScreen.URL, main.supportFragmentManager.getBackStackEntryAt(0).name)
        assertTrue(main.supportFragmentManager.findFragmentByTag("HOME")!!.isAdded)
    }

    @Test
    fun theArticleShowsAgainWhenThePhoneTurns() {
        screen = ArticleHostScreen.open()
        ArticleHostScreen.article(screen!!.get())
        val article = ArticleHostScreen.article(screen!!.recreate().get())
        assertTrue("Capítulo de hoje: reencontro muda a trama" in ArticleHostScreen.texts(article.requireView()))
    }
}
