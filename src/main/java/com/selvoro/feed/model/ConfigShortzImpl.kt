/*
 * Supplies the feed's settings for the short-video component as a singleton ConfigShortz
 * implementation. The val properties are fixed, while the var ones can be reassigned at runtime by
 * any caller, since the object is shared. Tracking goes through ShortzTracking: screen-view
 * metrics are taken when the object is created, and a callback forwards each UI event under the
 * feed screen name.
 */
package com.selvoro.feed.model

import androidx.fragment.app.Fragment
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.core.utils.tracking.ShortzTracking
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.consumption.analytics.PlayerGAMetrics
import com.dortavik.feedcore.core.util.ConfigShortz
import com.dortavik.feedcore.core.util.ShortzOrientation

object ConfigShortzImpl : ConfigShortz {
    override var UA: String? = "UA-000000-00"
    override val adAccount: String? = null
    override var tenantID: String? = Tenant.GSHOW.code
    override var adUnit: String? = null
    override var adRecurrence: Int? = 3
    override var shareUrl: String = "https://shortz.example/#video="
    override val adTemplateIds: List<String> = emptyList()
    override val toggleEnabled: Boolean = true
    override val showPlayButton: Boolean = true
    override var showMuteButton: Boolean = false
    override val showThumbTitle: Boolean = true
    override var showTitle: Boolean = true
    override val setTenantColorOnTitle: Boolean = false
    override val showRecirculationCard: Boolean = true
    override var showPreview: Boolean = false
    override var consumptionOrientation: ShortzOrientation = ShortzOrientation.HORIZONTAL
    /**
     * Evaluated once, on first access to the object; the stored metrics are reused until the
     * property is reassigned.
     */
    override var playerGAMetrics: PlayerGAMetrics? = ShortzTracking().onScreenView()
    /**
     * Builds a new ShortzTracking for every event it forwards.
     */
    override var shortzEventPerform: ((UIEvent) -> Unit)? = { reportEvent ->
        ShortzTracking().sendEvent(SCREEN_NAME, reportEvent)
    }
    override var clickItemCallback: ((Fragment) -> Unit)? = null

    /**
     * Being const, it is inlined, so declaring it after the lambda that uses it is fine.
     */
    private const val SCREEN_NAME = "feed"
}
