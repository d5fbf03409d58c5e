/*
 * Builds RailLayout through showRail and checks the rail as a host sees it: the items and title, a
 * bound item's title and duration, and a tap that hands over a ShortzPlugPlayFragment. Taps and
 * previews also send events, which the tests check through collectEvents and in the analytics hits
 * the server receives. Other tests cover preview playback with the sound button and two rails on
 * one screen. The first test measures and lays out the list by hand, so its holders exist without
 * scrolling.
 */
package com.selvoro.shortsvideos.plugplay

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.shortsvideos.plugplay.ShortsSteps.collectEvents
import com.selvoro.shortsvideos.plugplay.ShortsSteps.showRail
import com.selvoro.shortsvideos.plugplay.presentation.fragment.ShortzPlugPlayFragment
import com.selvoro.shortsvideos.plugplay.presentation.rail.RailLayout
import com.selvoro.shortvideos.ui.R
import com.selvoro.videocontent.ScreenSteps.waitUntil
import com.selvoro.shortvideos.ui.analytics.UIEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The shorts rail (plug-play RailLayout) as a host builds it: its items come from the stand-in feed service,
 * and a tapped item hands the host the pager fragment and sends the rail event to the collector.
 */
class ShortsRailTest : ShortsCase() {
    @Test
    fun theRailShowsItsItemsFromTheServerAndATapOpensThePager() {
        val opened = mutableListOf<ShortzPlugPlayFragment>()
        val events = mutableListOf<UIEvent>()
        val rail = showRail(activity) {
            setTitleText("Vídeos curtos de hoje")
            configConsumption { shareUrl = "https://gshow.portal.example/shortz/?video=<mediaID>" }
            clickItemCallback(object : RailLayout.PlugPlayItemClickCallback {
                override fun onRailItemClickCallback(fragment: ShortzPlugPlayFragment) { opened += fragment }
            })
            collectEvents(events)
        }
        val list = rail.findViewById<RecyclerView>(R.id.rv_rail_items)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(7, list.adapter!!.itemCount)
        assertEquals("Vídeos curtos de hoje", rail.findViewById<TextView>(R.id.txt_title_rail).text.toString())

        // Measures at exactly 1080 wide and at most 800 high, then lays out. Without this, the
        // holder for position 1 would not exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("A reação da plateia", second.findViewById<TextView>(R.id.txt_rail_item_title).text.toString())
        assertEquals("18 s", second.findViewById<TextView>(R.id.txt_rail_item_duration).text.toString())

        second.performClick()
        assertEquals(1, opened.size)
        // The fragment gets the tapped adapter position as its POSITION argument: the second item
        // gives 1.
        assertEquals(1, opened.single().requireArguments().getInt("POSITION"))
        // The action joins "trilho", the rail's title and the position.
        assertEquals("trilho.Vídeos curtos de hoje.1", events.single().action)
        val railHits = { server.received("www.google-analytics.com").map { it.query }.filter { it["ea"] == "gshow.trilho.Vídeos curtos de hoje.1" } }
        waitUntil { railHits().size == 2 }
        val hits = railHits()
        // Two hits arrive with different tracking ids. Sorting makes the check independent of
        // arrival order.
        assertEquals(listOf("UA-00000000-0", "UA-1234-5"), hits.map { it["tid"].orEmpty() }.sorted())
        hits.forEach {
            assertEquals("home", it["ec"])
            assertEquals("gshow.trilho.Vídeos curtos de hoje.1", it["ea"])
            // The label carries the video's title, id 3102 and position 1.
            assertEquals("gshow.video.A reação da plateia.3102.1", it["el"])
        }
    }

    @Test
    fun withPreviewTheItemInViewPlaysItsPreviewAndTheSoundButtonToggles() {
        val events = mutableListOf<UIEvent>()
        val rail = showRail(activity) {
            showPreview(true)
            showMuteButton(true)
            configConsumption { shareUrl = "https://gshow.portal.example/shortz/?video=<mediaID>" }
            collectEvents(events)
        }
        val list = rail.findViewById<RecyclerView>(R.id.rv_rail_items)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }

        // scrolled so that the second item is the first one fully in view
        list.smoothScrollBy(list.findViewHolderForAdapterPosition(1)!!.itemView.left, 0)
        // Starting the preview sends the event, so a non-empty list marks that the preview began.
        waitUntil { events.isNotEmpty() }
        val target = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, target.findViewById<View>(R.id.video_view).visibility)
        // While the preview plays, the video view replaces the thumbnail.
        assertEquals(View.GONE, target.findViewById<View>(R.id.iv_rail_item_thumb).visibility)
        assertEquals("video.preview.3102.1", events.single().label)

        val sound = rail.findViewById<ImageButton>(R.id.ib_rail_sound_option)
        assertEquals(View.VISIBLE, sound.visibility)
        sound.performClick()
        // Each tap toggles the icon. The drawable's createdFromResId tells which resource is
        // showing.
        assertEquals(R.drawable.ic_volume_off, shadowOf(sound.drawable).createdFromResId)
        sound.performClick()
        assertEquals(R.drawable.ic_volume_on, shadowOf(sound.drawable).createdFromResId)
    }

    @Test
    fun twoRailsOnOneScreenEachShowTheirOwnVideos() {
        val screen = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(screen)
        // Each rail is built directly with its own id and added to the vertical layout, so both
        // are on screen at once.
        val lists = listOf("oferta-shortz", "shortz-bbb").map { id ->
            val rail = RailLayout(activity).also { screen.addView(it) }
            rail.build {
                getVideos(id, "gshow")
                setUA("UA-1234-5")
                setProductName("gshow")
                configConsumption { shareUrl = "https://gshow.portal.example/shortz/?video=<mediaID>" }
            }
            rail.findViewById<RecyclerView>(R.id.rv_rail_items)
        }
        val counts = { lists.map { it.adapter?.itemCount ?: 0 } }
        // runCatching swallows the timeout, so the assertion below reports the counts actually
        // reached.
        runCatching { waitUntil(seconds = 5) { counts() == listOf(7, 3) } }
        assertEquals(listOf(7, 3), counts())
    }
}
