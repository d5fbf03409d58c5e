package com.dortavik.feedcore

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dortavik.feedcore.core.di.FeedSDK
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.StyledDomain
import com.google.android.gms.ads.LoadAdError
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The steps the feed tab tests take: a feed tab as the host makes it (FeedSDK.init, then FeedFragment.newInstance
 * added to an activity), its list, and waiting while the main looper runs for what the stand-in serves.
 */
object FeedTabScreen {
    /** Host events for the tests that don't look at them. */
    val noEvents = object : FeedUiEvents {
        override fun postViewEvent(post: Post, position: Int) {}
        override fun postClickEvent(post: Post, position: Int?) {}
        override fun onVerticalScroll(dy: Int) {}
        override fun getStyles(styledDomain: StyledDomain) {}
    }

    /** The tab's extras for the feed [uri] of the "gshow" tenant, with [more]. */
    fun extras(uri: String, vararg more: Pair<String, Any?>): Bundle = bundleOf(
        FeedFragment.EXTRA_TENANT to "gshow",
        FeedFragment.EXTRA_TENANT_URI to uri,
        FeedFragment.EXTRA_TENANT_COLOR to "#ec7d00",
        *more
    )

    fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** FeedSDK.init, then the tab made by FeedFragment.newInstance shown in [activity]. */
    fun open(
        extras: Bundle,
        events: FeedUiEvents = noEvents,
        loadBanner: ((String, String, HashMap<String, String>, (LoadAdError) -> Unit, (View) -> Unit) -> Unit)? = null,
        enableStickyBanner: Boolean = false,
        activity: FragmentActivity = activity(),
        getPreFeed: (() -> View?)? = { null }
    ): FeedFragment {
        FeedSDK.init(activity)
        val fragment = FeedFragment.newInstance(
            extras,
            loadBanner = loadBanner,
            enableStickyBanner = enableStickyBanner,
            getPreFeed = getPreFeed,
            events = events,
            loadNativeAd = null
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    fun list(fragment: FeedFragment): RecyclerView = fragment.requireView().findViewById(R.id.fragment_feed_rv_feed)

    /** The tab's list once its first page (10 posts) is in. */
    fun firstPage(fragment: FeedFragment): RecyclerView {
        val list = list(fragment)
        waitFor { (list.adapter?.itemCount ?: 0) >= 10 }
        return list
    }

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
