package com.dortavik.feedcore

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.dortavik.feedcore.FeedTabScreen.extras
import com.dortavik.feedcore.FeedTabScreen.firstPage
import com.dortavik.feedcore.FeedTabScreen.open
import com.dortavik.feedcore.FeedTabScreen.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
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

    /** A finger drawn down the screen from the top of the list, as a user pulls it. */
    private fun pull(fragment: FeedFragment) {
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) =
            fragment.requireActivity().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 50f)
        (1..10).forEach {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            touch(MotionEvent.ACTION_MOVE, 50f + 40f * it)
        }
        touch(MotionEvent.ACTION_UP, 450f)
    }

    @Test
    // the screen draws its frames: the spinner's animation ends, and its end starts the refresh
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pullingTheListDownLoadsTheFeedAgain() {
        val before = requests().size
        val fragment = open(extras("https://gshow.portal.example/novelas"))
        val list = firstPage(fragment)
        fun firstPageLoads() = requests().drop(before).count { it == "/feed/https://gshow.portal.example/novelas" }
        assertEquals(1, firstPageLoads())

        pull(fragment)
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
