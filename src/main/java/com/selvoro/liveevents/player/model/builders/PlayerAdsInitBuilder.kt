/*
 * Holds ad options that a PlayerAdsInitBuilder lambda sets, and build passes the whole builder to
 * PlayerConfiguration.PlayerAds.
 */
package com.selvoro.liveevents.player.model.builders

import com.selvoro.liveevents.player.model.PlayerConfiguration

class PlayerAdsInitBuilder {
    /**
     * This is false until changed, and every nullable field stays null unless assigned.
     */
    var isDisabledAds: Boolean = false
    var unit: String? = null
    var accountId: String? = null
    var publisherProvidedId: String? = null
    var adCustomData: Map<String, String>? = null
    var cmsId: String? = null
    var cretiveProfile: String? = null

    fun build() = PlayerConfiguration.PlayerAds(this)
}
