/*
 * Sends an analytics event to the Google Analytics collect endpoint once for each configured
 * tracker. Each hit's action and label are prefixed with that tracker's product name.
 */
package com.selvoro.shortvideos.network.ga

import android.os.Build
import com.selvoro.shortvideos.network.domain.entities.AnalyticData
import com.selvoro.shortvideos.network.domain.entities.Event
import com.selvoro.shortvideos.network.domain.repositories.EventRepository

class GARepository(
    private val service: GAService,
    private val uas: List<AnalyticData>
) : EventRepository {

    override suspend fun send(cid: String, event: Event) {
        // runCatching absorbs any failure, so send never throws to its caller. A failure partway
        // through the loop skips the remaining trackers.
        runCatching {
            if (event.isNotBlank()) {
                // Sends one request per entry in uas, and an empty list sends nothing. Example:
                // productName "app" and action "play" produce ea "app.play".
                uas.forEach {
                    service.sendEvent(
                        VERSION,
                        it.ua,
                        cid,
                        HINT_TYPE,
                        event.category,
                        "${it.productName}.${event.action}",
                        "${it.productName}.${event.label}",
                        "Short Videos/(Android ${Build.VERSION.RELEASE})",
                        "Short Videos"
                    )
                }
            }
        }
    }

    companion object {
        const val VERSION = "1"
        const val HINT_TYPE = "event"
    }
}
