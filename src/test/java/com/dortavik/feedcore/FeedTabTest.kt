package com.dortavik.feedcore

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dortavik.feedcore.FeedTabScreen.extras
import com.dortavik.feedcore.FeedTabScreen.firstPage
import com.dortavik.feedcore.FeedTabScreen.open
import com.dortavik.feedcore.FeedTabScreen.waitFor
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.StyledDomain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServerRule

/**
 * A feed tab as the host makes it: FeedSDK.init, then FeedFragment.newInstance for a section URL; its posts come
 * from the stand-in feed server, 10 a page, the next page when the list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner::class)
class FeedTabTest {
    @get:Rule val server = StubServerRule()

    @Test
    fun theTabShowsTheSectionTenAPageAndLoadsTheNextPageAtTheEnd() {
        val styles = mutableListOf<StyledDomain?>()
        val events = object : FeedUiEvents {
            override fun postViewEvent(post: Post, position: Int) {}
            override fun postClickEvent(post: Post, position: Int?) {}
            override fun onVerticalScroll(dy: Int) {}
            override fun getStyles(styledDomain: StyledDomain) { styles += styledDomain }
        }
        val before = server.received("native-leon.selvoro.com").size
        val list = firstPage(open(extras("https://gshow.portal.example/tudo-mais"), events))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Tudo mais: matéria 1", first.findViewById<TextView>(R.id.post_title)?.text.toString())
        assertEquals("/feed/https://gshow.portal.example/tudo-mais", server.received("native-leon.selvoro.com")[before].path)

        list.scrollToPosition(9)
        waitFor { list.adapter!!.itemCount >= 14 }
        assertEquals(14, list.adapter!!.itemCount)
        assertEquals(
            listOf("/feed/https://gshow.portal.example/tudo-mais", "/feed/page/gshow/tudo-mais/2"),
            server.received("native-leon.selvoro.com").drop(before).map { it.path }
        )
        assertEquals("#ec7d00", styles.last()?.styleColor)
    }

    @Test
    fun aTabMadeWithoutATenantColorShowsItsPosts() {
        val tab = bundleOf(FeedFragment.EXTRA_TENANT to "gshow", FeedFragment.EXTRA_TENANT_URI to "https://gshow.portal.example/tudo-mais")
        // the color parser no longer throws on the first load state: the first page shows
        firstPage(open(tab))
    }

    /** A host that takes the feed's events, as the app's feed screens do. */
    class EventsHost : FragmentActivity(), FeedUiEvents {
        val clicks = mutableListOf<Post>()
        override fun postViewEvent(post: Post, position: Int) {}
        override fun postClickEvent(post: Post, position: Int?) { clicks += post }
        override fun onVerticalScroll(dy: Int) {}
        override fun getStyles(styledDomain: StyledDomain) {}
    }

    @Test
    fun aTabTheSystemRecreatesWhenThePhoneTurnsKeepsItsStickyBannerAndTakesItsHostsEvents() {
        val host = Robolectric.buildActivity(EventsHost::class.java).setup()
        open(extras("https://gshow.portal.example/tudo-mais"), events = host.get(), enableStickyBanner = true, activity = host.get())
        // the phone turns: the system recreates the screen and its feed from their saved state
        RuntimeEnvironment.setQualifiers("+land")
        host.configurationChange()
        val tab = host.get().supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
        val list = firstPage(tab)
        list.layout(0, 0, 1920, 1080)
        assertEquals(1, tab.requireView().findViewById<FrameLayout>(R.id.fragment_feed_sticky_banner).childCount)
        val post = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.post_title)?.text.toString() == "Tudo mais: matéria 1" }
        post.performClick()
        assertEquals(listOf("Tudo mais: matéria 1"), host.get().clicks.map { it.title })
    }
}
