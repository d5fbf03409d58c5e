package com.selvoro.shortsvideos.plugplay

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selvoro.shortsvideos.plugplay.presentation.fragment.ShortzPlugPlayFragment
import com.selvoro.shortsvideos.plugplay.presentation.rail.RailLayout
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.videocontent.ScreenSteps
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/** Steps the shorts tests share. */
object ShortsSteps {
    /**
     * A rail of the stand-in feed service's [railId] on [activity]'s screen, built as a host builds it for
     * the gshow product with its tracker; [settings] adds the test's own.
     */
    fun showRail(activity: FragmentActivity, railId: String = "oferta-shortz", settings: RailLayout.() -> Unit): RailLayout {
        val rail = RailLayout(activity)
        activity.setContentView(rail)
        rail.build {
            getVideos(railId, "gshow")
            setUA("UA-1234-5")
            setProductName("gshow")
            settings()
        }
        return rail
    }

    /** Hands the rail's events to [events]. */
    fun RailLayout.collectEvents(events: MutableList<UIEvent>) = eventPerformCallback(object : RailLayout.PlugAndPlayEventCallback {
        override fun onEventsPerform(event: UIEvent) { events += event }
    })

    /** A finger's swipe up over most of [view], as the screen delivers it to [activity]'s window. */
    fun swipeUp(activity: FragmentActivity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val from = at[1] + view.height * 0.8f
        val to = at[1] + view.height * 0.2f
        val down = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0))
        for (i in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0))
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, to, 0))
    }

    /** What a host does with the pager a tapped item hands it: shows it over [activity]'s screen, back-stacked. */
    fun RailLayout.showPagerOn(activity: FragmentActivity) = clickItemCallback(object : RailLayout.PlugPlayItemClickCallback {
        override fun onRailItemClickCallback(fragment: ShortzPlugPlayFragment) {
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commit()
        }
    })
}

/** What each shorts test class starts from: the stand-in server and a plain host screen, closed after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class ShortsCase {
    @get:Rule val server = StubServerRule()

    protected val activity = ScreenSteps.openShortsHost()

    @After fun closeTheScreen() = ScreenSteps.closeAll()
}
