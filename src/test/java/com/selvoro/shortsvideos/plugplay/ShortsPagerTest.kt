package com.selvoro.shortsvideos.plugplay

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvoro.shortsvideos.plugplay.ShortsSteps.collectEvents
import com.selvoro.shortsvideos.plugplay.ShortsSteps.showPagerOn
import com.selvoro.shortsvideos.plugplay.ShortsSteps.showRail
import com.selvoro.shortsvideos.plugplay.presentation.fragment.ShortzPlugPlayFragment
import com.selvoro.shortvideos.ui.R
import com.selvoro.videocontent.ScreenSteps.sessionsFor
import com.selvoro.videocontent.ScreenSteps.waitUntil
import io.meltaria.player.Player
import com.selvoro.shortvideos.ui.advertise.manager.AdManager
import com.selvoro.shortvideos.ui.advertise.manager.AdManagerImpl
import com.selvoro.shortvideos.ui.advertise.model.AdvertiseVO
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.consumption.adapter.PlayerListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The shorts pager (ShortzPlugPlayFragment) as a rail tap opens it: the pager starts at the tapped video, which plays, with
 * the tutorial over it, mute and close work and send their events, and after every few watched videos an ad
 * slot comes next (the ads stand-in has no fill, so the pager moves past it).
 */
class ShortsPagerTest : ShortsCase() {
    // the ad manager is one per process: each pager here starts from a fresh one
    @Before fun freshAdManager() { AdManager.instance = AdManagerImpl() }

    @Test
    fun aTappedRailItemOpensThePagerWithWorkingControlsAndAnAdSlot() {
        val events = mutableListOf<UIEvent>()
        val rail = showRail(activity) {
            configConsumption {
                shareUrl = "https://gshow.portal.example/shortz/?video=<mediaID>"
                adUnit = "shortz"
                adAccount = "1001"
                adRecurrence = 3
            }
            showPagerOn(activity)
            collectEvents(events)
        }
        val list = rail.findViewById<RecyclerView>(R.id.rv_rail_items)
        waitUntil { (list.adapter?.itemCount ?: 0) == 7 }
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        waitUntil { activity.supportFragmentManager.fragments.any { it is ShortzPlugPlayFragment && it.view != null } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ShortzPlugPlayFragment>().single()
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.pager)
        val adapter = { pager.adapter as PlayerListAdapter }
        waitUntil { pager.adapter != null && adapter().itemCount == 7 }
        assertEquals(0, pager.currentItem)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.tutorial).visibility)

        fun page(position: Int): View {
            waitUntil { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position) != null }
            return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
        }

        // the tapped short plays: its video session opens and the player takes its place in the page
        val player = { fragment.childFragmentManager.fragments.filterIsInstance<Player>().singleOrNull() }
        waitUntil { player()?.state == Player.State.PLAYING }
        assertEquals(1, sessionsFor("3101"))
        assertEquals(page(0).findViewById<View>(R.id.player_view), player()!!.requireView().parent)

        // mute: the icon turns to muted and the event goes out
        val mute = page(0).findViewById<ImageButton>(R.id.mute_image_button)
        mute.performClick()
        assertEquals(activity.getString(R.string.mute_button_content_description), mute.contentDescription)
        assertEquals("video" to "O ensaio antes do ao vivo.3101.0", events.last().let { it.category to it.action })

        // three videos watched: an ad slot follows the third
        pager.setCurrentItem(1, false)
        waitUntil { page(1).isAttachedToWindow }
        pager.setCurrentItem(2, false)
        waitUntil { adapter().currentList.any { it is AdvertiseVO } }
        assertEquals(3, adapter().currentList.indexOfFirst { it is AdvertiseVO })
        assertEquals("/1001/shortz", (adapter().currentList[3] as AdvertiseVO).adUnit)

        // no fill: the pager goes past the slot, which is dropped
        pager.setCurrentItem(3, false)
        waitUntil { adapter().currentList.none { it is AdvertiseVO } }
        assertEquals(7, adapter().itemCount)
        assertEquals(4, pager.currentItem)

        // close: the pager leaves the host's screen
        page(4).findViewById<ImageButton>(R.id.close_image_button).performClick()
        waitUntil { activity.supportFragmentManager.fragments.none { it is ShortzPlugPlayFragment } }
        assertTrue(events.any { it.label.startsWith("fechar.") })
    }
}
