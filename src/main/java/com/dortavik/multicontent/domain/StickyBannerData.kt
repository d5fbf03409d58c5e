/*
 * Groups an ad account, an ad unit and a mutable HashMap of string targeting pairs.
 */
package com.dortavik.multicontent.domain

import java.util.HashMap

data class StickyBannerData(
    val adAccountId: String,
    val adUnit: String,
    val customTargeting: HashMap<String, String>
)
