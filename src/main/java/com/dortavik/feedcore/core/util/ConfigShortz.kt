/*
 * Declares the settings a host supplies to set up short-video playback and display. These include
 * the share URL and player metrics, orientation, display toggles, ad template ids and optional ad
 * and tenant values. The two callbacks, one for UI events and one for item clicks, are nullable,
 * and so are the ad account, unit, recurrence and tenant values, so an implementation may leave
 * them unset.
 */
package com.dortavik.feedcore.core.util

import androidx.fragment.app.Fragment
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.consumption.analytics.PlayerGAMetrics

interface ConfigShortz {
    val shareUrl : String
    val playerGAMetrics : PlayerGAMetrics?
    val consumptionOrientation : ShortzOrientation
    val shortzEventPerform : ((UIEvent) -> Unit)?
    val clickItemCallback : ((Fragment) -> Unit)?
    val UA : String?
    val showPreview : Boolean
    val showThumbTitle : Boolean
    val setTenantColorOnTitle : Boolean
    val showTitle : Boolean
    val showRecirculationCard : Boolean
    val showMuteButton : Boolean
    val showPlayButton : Boolean
    val toggleEnabled : Boolean
    val adTemplateIds : List<String>
    val adAccount : String?
    val adUnit : String?
    val adRecurrence : Int?
    val tenantID : String?


}
