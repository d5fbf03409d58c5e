package com.dortavik.feedcore

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dortavik.feedcore.core.di.FeedSDK
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.StyledDomain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

/**
 * A feed tab as the host makes it: FeedSDK.init, then FeedFragment.newInstance for a section URL; its posts come
 * from the stand-in feed server, 10 a page, the next page when the list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner::class)
class FeedTabTest {
    @get:Rule val server = StubServerRule()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun theTabShowsTheSectionTenAPageAndLoadsTheNextPageAtTheEnd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FeedSDK.init(activity)
        val styles = mutableListOf<StyledDomain?>()
        val events = object : FeedUiEvents {
            override fun postViewEvent(post: Post, position: Int) {}
            override fun postClickEvent(post: Post, position: Int?) {}
            override fun onVerticalScroll(dy: Int) {}
            override fun getStyles(styledDomain: StyledDomain) { styles += styledDomain }
        }
        val fragment = FeedFragment.newInstance(
            bundleOf(
                FeedFragment.EXTRA_TENANT to "gshow",
                FeedFragment.EXTRA_TENANT_URI to "https://gshow.portal.example/tudo-mais",
                FeedFragment.EXTRA_TENANT_COLOR to "#ec7d00"
            ),
            loadBanner = null,
            events = events,
            loadNativeAd = null
        )
        val before = server.received("native-leon.selvoro.com").size
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.fragment_feed_rv_feed)
        waitFor { (list.adapter?.itemCount ?: 0) >= 10 }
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
}
