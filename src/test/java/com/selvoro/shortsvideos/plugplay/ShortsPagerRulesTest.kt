/*
 * Tests the ShortzPlugPlayFragment pager opened from a rail: the tutorial shows only once, the
 * share and call-to-action intents are right, the pager comes back after a configuration change,
 * and a swipe moves playback to the next short. rail builds the rail with a share URL template
 * holding <mediaID> and passes showPagerOn for the host. open taps a rail item and waits until the
 * pager fragment has a view and the pager has settled on that position with its page bound. page
 * and tutorial then read views out of that pager. The ad manager is replaced before each test.
 */
package com.selvoro.shortsvideos.plugplay

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvoro.shortsvideos.plugplay.ShortsSteps.showPagerOn
import com.selvoro.shortsvideos.plugplay.ShortsSteps.showRail
import com.selvoro.shortsvideos.plugplay.ShortsSteps.swipeUp
import com.selvoro.shortsvideos.plugplay.presentation.fragment.ShortzPlugPlayFragment
import com.selvoro.shortvideos.ui.R
import com.selvoro.videocontent.ScreenSteps.sessionsFor
import com.selvoro.videocontent.ScreenSteps.waitUntil
import io.meltaria.player.Player
import com.selvoro.shortvideos.ui.advertise.manager.AdManager
import com.selvoro.shortvideos.ui.advertise.manager.AdManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The pager's one-time tutorial, and the links it hands out: the share link with the video's id in its place,
 * and the call to action only for a video whose summary holds a link.
 */
class ShortsPagerRulesTest : ShortsCase() {
    // the ad manager is one per process: each pager here starts from a fresh one
    @Before fun freshAdManager() { AdManager.instance = AdManagerImpl() }

    /**
     * The host defaults to the shared activity. The rotation test passes its own activity, because
     * that activity gets recreated and destroyed.
     */
    private fun rail(host: FragmentActivity = activity): RecyclerView {
        val rail = showRail(host, "shortz-bbb") {
            configConsumption { shareUrl = "https://gshow.portal.example/shortz/?video=<mediaID>" }
            showPagerOn(host)
        }
        val list = rail.findViewById<RecyclerView>(R.id.rv_rail_items)
        // Waits for position 2 to be bound, since tests open positions up to 2 and open clicks the
        // holder through !!.
        waitUntil { list.findViewHolderForAdapterPosition(2) != null }
        return list
    }

    private fun open(list: RecyclerView, position: Int, host: FragmentActivity = activity): ViewPager2 {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The fragment is committed asynchronously. Waiting for its view keeps requireView from
        // throwing.
        waitUntil { host.supportFragmentManager.fragments.any { it is ShortzPlugPlayFragment && it.view != null } }
        // single() needs exactly one pager fragment, so a second open only works after the first
        // pager is popped.
        val pager = host.supportFragmentManager.fragments.filterIsInstance<ShortzPlugPlayFragment>().single()
            .requireView().findViewById<ViewPager2>(R.id.pager)
        // Both checks are needed: the page may be bound before currentItem reaches the tapped
        // position, or the other way round.
        waitUntil { pager.currentItem == position && page(pager, position) != null }
        return pager
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView as child 0. The result is null while
     * that position is not bound.
     */
    private fun page(pager: ViewPager2, position: Int): View? =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView

    /**
     * The tutorial is a sibling of the pager, so it is found through the pager's parent.
     */
    private fun tutorial(pager: ViewPager2) = (pager.parent as View).findViewById<View>(R.id.tutorial)

    @Test
    fun theTutorialShowsOnlyTheFirstTime() {
        val list = rail()
        val pager = open(list, 0)
        assertEquals(View.VISIBLE, tutorial(pager).visibility)
        tutorial(pager).performClick()
        assertEquals(View.GONE, tutorial(pager).visibility)
        // Pops the pager synchronously, so the next open finds only the new fragment.
        activity.supportFragmentManager.popBackStackImmediate()

        val again = open(list, 1)
        // A different pager on another item still hides the tutorial, so dismissing it once
        // carries over to later pagers.
        assertEquals(View.GONE, tutorial(again).visibility)
    }

    @Test
    fun shareCarriesTheVideoIdAndOnlyAVideoWithALinkHasACallToAction() {
        val pager = open(rail(), 2)
        val page = page(pager, 2)!!
        val cta = page.findViewById<AppCompatButton>(R.id.call_to_action_button)
        assertEquals(View.VISIBLE, cta.visibility)
        cta.performClick()
        // nextStartedActivity returns started intents oldest first, so the call-to-action intent
        // is read before the share.
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://gshow.portal.example/realities/bbb/votacao"), view.data)

        page.findViewById<View>(R.id.share_image_button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The share goes out wrapped in a chooser, and the send intent itself travels in
        // EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // <mediaID> in the template is replaced by the id of the video at position 2.
        assertEquals("https://gshow.portal.example/shortz/?video=3203", share.getStringExtra(Intent.EXTRA_TEXT))

        // Jumps without animation, then waits for page 1 to attach before reading its button.
        pager.setCurrentItem(1, false)
        waitUntil { page(pager, 1)?.isAttachedToWindow == true }
        assertEquals(View.GONE, page(pager, 1)!!.findViewById<View>(R.id.call_to_action_button).visibility)
    }

    @Test
    fun theOpenPagerComesBackAfterRotation() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        open(rail(host.get()), 2, host.get())
        // the phone turns: the system recreates the screen from its saved state
        RuntimeEnvironment.setQualifiers("+land")
        // With +land set, configurationChange recreates the activity. The fragment returns from
        // saved state as a new instance, so the pager is looked up again on every call.
        host.configurationChange()
        host.visible()
        // singleOrNull and the safe calls return null while the restored fragment has no view yet,
        // so the wait keeps polling.
        val pager = { host.get().supportFragmentManager.fragments.filterIsInstance<ShortzPlugPlayFragment>().singleOrNull()?.view?.findViewById<ViewPager2>(R.id.pager) }
        waitUntil { pager()?.currentItem == 2 && page(pager()!!, 2) != null }
        // This activity is not the shared one, so the test tears it down itself.
        host.pause().stop().destroy()
    }

    @Test
    fun aSwipePlaysTheNextShort() {
        val pager = open(rail(), 0)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ShortzPlugPlayFragment>().single()
        // The player is a child fragment of the pager fragment, and it is looked up again on each
        // call.
        val player = { fragment.childFragmentManager.fragments.filterIsInstance<Player>().singleOrNull() }
        waitUntil { player()?.state == Player.State.PLAYING }
        tutorial(pager).performClick()

        swipeUp(activity, pager)
        // The player's view must now hang in page 1's player_view, which shows the player moved to
        // the new page.
        waitUntil { player()?.state == Player.State.PLAYING && player()!!.view?.parent == page(pager, 1)?.findViewById<View>(R.id.player_view) }
        assertEquals(1, pager.currentItem)
        // Exactly one video session opened for the next short's id.
        assertEquals(1, sessionsFor("3202"))
        assertEquals(View.GONE, (pager.parent as View).findViewById<View>(R.id.error_layout).visibility)
    }
}
