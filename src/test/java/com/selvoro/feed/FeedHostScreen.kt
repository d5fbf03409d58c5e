package com.selvoro.feed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dortavik.feedcore.FeedFragment
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.presentation.ui.FeedAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selvoro.appsplatform.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * The steps the feed tests take on the app's main screen, MainActivity, the host of the feed tabs. Frames come at the
 * display's pace (the live tag of a coverage pulses without end); [close] ends the screen and gives frames back.
 */
object FeedHostScreen {
    fun open(intent: Intent? = null): ActivityController<MainActivity> {
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    fun close(screen: ActivityController<MainActivity>?) {
        screen?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
    }

    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            step()
        }
    }

    /** The list of the feed tab shown under [tag], once its first page is in. */
    fun feedList(main: MainActivity, tag: String): RecyclerView {
        waitUntil { (main.supportFragmentManager.findFragmentByTag(tag) as? FeedFragment)?.view != null }
        val list = main.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
            .findViewById<RecyclerView>(com.dortavik.feedcore.R.id.fragment_feed_rv_feed)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /** The realities tab, chosen in the bottom bar, and its feed's list. */
    fun realitiesFeed(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(com.selvoro.appsplatform.R.id.bottom_navigation)!!
            .findViewById<View>(com.selvoro.appsplatform.R.id.navigation_realities).performClick()
        return feedList(main, "REALITIES")
    }

    /** The card of the first post that [matches], scrolled to and laid out (pages load on the way). */
    fun card(list: RecyclerView, matches: (Post) -> Boolean): RecyclerView.ViewHolder {
        // the feed's own adapter comes first, its load-state footer after it
        val adapter = (list.adapter as ConcatAdapter).adapters.first() as FeedAdapter
        var position = 0
        var holder: RecyclerView.ViewHolder? = null
        waitUntil {
            while (position < adapter.itemCount - 1 && adapter.peek(position)?.let(matches) == false) position++
            list.scrollToPosition(position)
            list.layout(0, 0, 1080, 1920)
            if (adapter.peek(position)?.let(matches) == true) holder = list.findViewHolderForAdapterPosition(position)
            holder != null
        }
        return holder!!
    }

    /** The texts a card shows, in its views and in the Compose content it holds. */
    fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() && view.isShown }
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
