/*
 * What the ad view needs: account, unit and targeting pairs, all empty by default.
 */
package com.selvoro.liveevents.model

data class BannerData(
    val adAccountId: String = "",
    val adUnit: String = "",
    val customTargeting: HashMap<String, String> = hashMapOf(),
)
