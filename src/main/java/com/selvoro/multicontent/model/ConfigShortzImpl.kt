/*
 * Holds one process-wide configuration object that supplies the ConfigShortz values. Its var
 * properties are shared, so a change made by any caller is seen by every later reader.
 * Initializers run once, when the object is first accessed, and that first access is also what
 * calls the tracking code below.
 */
package com.selvoro.multicontent.model

import androidx.fragment.app.Fragment
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.core.utils.tracking.ShortzTracking
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.consumption.analytics.PlayerGAMetrics

object ConfigShortzImpl : ConfigShortz {
    /**
     * The fixed screen name passed with every event sent by the default shortzEventPerform
     * handler.
     */
    private const val SCREEN_NAME = "multicontent"

    override var adAccount: String? = null
    override var adUnit: String? = null
    override var clickItemCallback: ((fragment: Fragment) -> Unit)? = null
    override var showMuteButton: Boolean = false
    override var showPreview: Boolean = false
    override var showRecirculationCard: Boolean = false
    override val tenantID: String = Tenant.GSHOW.code
    override val toggleEnabled: Boolean = true
    override var UA: String? = "UA-XXXXXXX-X"
    override var adRecurrence: Int? = 3
    override val adTemplateIds: List<String> = emptyList()
    override var showThumbTitle = true
    override var showPlayButton = true
    override var showTitle = true
    override var consumptionOrientation = ShortzOrientation.HORIZONTAL
    override var shareUrl = "https://shows.example/#video="
    /**
     * Evaluated once at first access of the object, so onScreenView runs once rather than per
     * screen shown.
     */
    override var playerGAMetrics: PlayerGAMetrics? = ShortzTracking().onScreenView()
    /**
     * Builds a new ShortzTracking for each event and forwards the event under SCREEN_NAME;
     * replacing this lambda stops that forwarding.
     */
    override var shortzEventPerform: ((uiEvent: UIEvent) -> Unit)? = {
        ShortzTracking().sendEvent(SCREEN_NAME, it)
    }
}
