package com.dortavik.multicontent

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dortavik.multicontent.presentation.fragment.MultiContentFragment
import com.selvoro.appsplatform.MainActivity
import com.selvoro.appsplatform.MulticontentFragment
import com.selvoro.navigation.Navigator
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anArticleLinkOpensTheArticleWithItsBlocksOverTheTabs() {
        val url = "https://gshow.portal.example/novelas/noticia/2024/05/capitulo-de-hoje.ghtml"
        val requests = server.received("gshow.portal.example").size
        val link = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(Navigator.EXTRA_VIDEO_ID_OR_URL, url)
            .putExtra(Navigator.CAME_FROM_PUSH, true)
        screen = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val main = screen!!.get()

        val end = System.currentTimeMillis() + 30_000
        fun article() = main.supportFragmentManager.fragments.lastOrNull() as? MulticontentFragment
        fun shown() = article()?.view?.let(::texts).orEmpty()
        while ("O capítulo de hoje traz o reencontro mais esperado da novela." !in shown()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("Capítulo de hoje: reencontro muda a trama" in shown())
        assertTrue(article()!!.childFragmentManager.fragments.single() is MultiContentFragment)
        assertTrue(server.received("gshow.portal.example").drop(requests).any { it.path.endsWith("/capitulo-de-hoje.ghtml") })
        // the article is on the back stack over the home tab
        assertEquals(url, main.supportFragmentManager.getBackStackEntryAt(0).name)
        assertTrue(main.supportFragmentManager.findFragmentByTag("HOME")!!.isAdded)
    }
}
