package com.dortavik.feedcore

import android.widget.TextView
import androidx.core.os.bundleOf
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
import org.robolectric.RobolectricTestRunner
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
}
