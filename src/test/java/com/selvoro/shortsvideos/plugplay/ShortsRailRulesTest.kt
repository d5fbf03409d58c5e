/*
 * Checks two rail failures against the stub server. A share URL template without <mediaID> makes
 * RailLayout.build throw an IllegalArgumentException that names mediaID. A rail id the service
 * does not know leaves the list empty. Both tests first count the requests already received, so
 * later checks see only the requests the test itself caused.
 */
package com.selvoro.shortsvideos.plugplay

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.shortsvideos.plugplay.ShortsSteps.showRail
import com.selvoro.shortsvideos.plugplay.presentation.rail.RailLayout
import com.selvoro.shortvideos.ui.R
import com.selvoro.videocontent.ScreenSteps
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** What the rail refuses before it loads, and a rail the service does not know. */
class ShortsRailRulesTest : ShortsCase() {
    @Test
    fun aShareLinkWithoutTheVideoPlaceIsRefusedBeforeAnyRequest() {
        val before = server.received("api.example").size
        val rail = RailLayout(activity)
        val error = assertThrows(IllegalArgumentException::class.java) {
            rail.build {
                getVideos("oferta-shortz", "gshow")
                setUA("UA-1234-5")
                setProductName("gshow")
                configConsumption { shareUrl = "https://gshow.portal.example/shortz/" }
            }
        }
        assertEquals(true, error.message!!.contains("mediaID"))
        // Lets queued work run for 200 ms. An unchanged request count then shows the template was
        // refused before any request went out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(before, server.received("api.example").size)
    }

    @Test
    fun aRailTheServiceDoesNotKnowStaysEmpty() {
        val before = server.received("api.example").size
        val rail = showRail(activity, "trilho-inexistente") {
            configConsumption { shareUrl = "https://gshow.portal.example/shortz/?video=<mediaID>" }
        }
        ScreenSteps.waitUntil { server.received("api.example").size > before }
        // The request path is built from the tenant and the rail id.
        assertEquals("/tenants/gshow/instances/trilho-inexistente/posts/ssi", server.received("api.example").last().path)
        // Idles 500 ms so any late response would already be bound. An absent adapter counts as 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0, rail.findViewById<RecyclerView>(R.id.rv_rail_items).adapter?.itemCount ?: 0)
    }
}
