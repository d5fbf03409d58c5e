package com.dortavik.feedcore

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dortavik.feedcore.core.di.FeedSDK
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.StyledDomain
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServerRule

/**
 * Pull to refresh, and the feed's error paths: a page the server fails shows its error and the retry footer, and
 * retry loads it; a feed whose first page fails shows the error as a toast.
 */
@RunWith(RobolectricTestRunner::class)
class FeedRefreshAndErrorTest {
    @get:Rule val server = StubServerRule()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun openFeed(uri: String): FeedFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FeedSDK.init(activity)
        val fragment = FeedFragment.newInstance(
            bundleOf(
                FeedFragment.EXTRA_TENANT to "gshow",
                FeedFragment.EXTRA_TENANT_URI to uri,
                FeedFragment.EXTRA_TENANT_COLOR to "#ec7d00"
            ),
            loadBanner = null,
            events = object : FeedUiEvents {
                override fun postViewEvent(post: Post, position: Int) {}
                override fun postClickEvent(post: Post, position: Int?) {}
                override fun onVerticalScroll(dy: Int) {}
                override fun getStyles(styledDomain: StyledDomain) {}
            },
            loadNativeAd = null
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun requests() = server.received("native-leon.selvoro.com").map { it.path }

    /** What a finished pull-down gesture does: the layout calls the refresh listener the fragment set on it. */
    private fun pull(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun pullingTheListDownLoadsTheFeedAgain() {
        val before = requests().size
        val fragment = openFeed("https://gshow.portal.example/novelas")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.fragment_feed_rv_feed)
        waitFor { (list.adapter?.itemCount ?: 0) >= 10 }
        fun firstPageLoads() = requests().drop(before).count { it == "/feed/https://gshow.portal.example/novelas" }
        assertEquals(1, firstPageLoads())

        pull(fragment.requireView().findViewById(R.id.feed_swipe_refresh_layout))
        waitFor { firstPageLoads() == 2 }
        waitFor { fragment.requireView().findViewById<ProgressBar>(R.id.feed_progress_bar).visibility == View.GONE }
        assertTrue(list.adapter!!.itemCount >= 10)
    }

    @Test
    fun aFailedPageShowsItsErrorAndRetryLoadsIt() {
        val before = requests().size
        val fragment = openFeed("https://gshow.portal.example/instavel")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.fragment_feed_rv_feed)
        waitFor { (list.adapter?.itemCount ?: 0) >= 10 }
        // page 2 fails once (HTTP 503): the footer shows the error and the retry button
        waitFor {
            list.scrollToPosition(10)
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(10)?.itemView?.findViewById<Button>(R.id.feed_retry_button)?.visibility == View.VISIBLE
        }
        val footer = list.findViewHolderForAdapterPosition(10)!!.itemView
        assertTrue(footer.findViewById<TextView>(R.id.feed_error_msg).text.startsWith("HTTP 503"))

        footer.findViewById<Button>(R.id.feed_retry_button).performClick()
        waitFor { list.adapter!!.itemCount == 15 }
        assertEquals(
            listOf("/feed/https://gshow.portal.example/instavel", "/feed/page/gshow/instavel/2", "/feed/page/gshow/instavel/2"),
            requests().drop(before)
        )
    }

    @Test
    fun aFeedWhoseFirstPageFailsShowsTheErrorAsAToast() {
        val fragment = openFeed("https://gshow.portal.example/fora-do-ar")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("HTTP 500"))
        assertEquals(View.GONE, fragment.requireView().findViewById<ProgressBar>(R.id.feed_progress_bar).visibility)
    }
}
