package com.dortavik.feedcore

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dortavik.feedcore.FeedTabScreen.extras
import com.dortavik.feedcore.FeedTabScreen.firstPage
import com.dortavik.feedcore.FeedTabScreen.open
import com.dortavik.feedcore.FeedTabScreen.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServerRule

/**
 * Pull to refresh, and the feed's error paths: a page the server fails shows its error and the retry footer, and
 * retry loads it; a feed whose first page fails shows the error as a toast.
 */
@RunWith(RobolectricTestRunner::class)
class FeedRefreshAndErrorTest {
    @get:Rule val server = StubServerRule()

    private fun requests() = server.received("native-leon.selvoro.com").map { it.path }

    /** What a finished pull-down gesture does: the layout calls the refresh listener the fragment set on it. */
    private fun pull(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun pullingTheListDownLoadsTheFeedAgain() {
        val before = requests().size
        val fragment = open(extras("https://gshow.portal.example/novelas"))
        val list = firstPage(fragment)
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
        val list = firstPage(open(extras("https://gshow.portal.example/instavel")))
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
        val fragment = open(extras("https://gshow.portal.example/fora-do-ar"))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("HTTP 500"))
        assertEquals(View.GONE, fragment.requireView().findViewById<ProgressBar>(R.id.feed_progress_bar).visibility)
    }
}
