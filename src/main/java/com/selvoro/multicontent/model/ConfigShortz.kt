/*
 * Declares the settings a short-video feed reads: ad placement values, display switches,
 * orientation, share link, tenant, and callbacks for item clicks and UI events.
 */
package com.selvoro.multicontent.model

import androidx.fragment.app.Fragment
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.consumption.analytics.PlayerGAMetrics

interface ConfigShortz {
    val adAccount: String?
    val adRecurrence: Int?
    val adTemplateIds: List<String>
    val adUnit: String?
    val clickItemCallback: ((fragment: Fragment) -> Unit)?
    val consumptionOrientation: ShortzOrientation
    /**
     * Declared var, unlike most members, so the metrics holder can be swapped after an
     * implementation is created.
     */
    var playerGAMetrics: PlayerGAMetrics?
    val shareUrl: String
    /**
     * Also var; null means no handler receives UI events.
     */
    var shortzEventPerform: ((uiEvent: UIEvent) -> Unit)?
    val showMuteButton: Boolean
    val showPlayButton: Boolean
    val showPreview: Boolean
    val showRecirculationCard: Boolean
    val showThumbTitle: Boolean
    val showTitle: Boolean
    val tenantID: String
    val toggleEnabled: Boolean
    val UA: String?
}
