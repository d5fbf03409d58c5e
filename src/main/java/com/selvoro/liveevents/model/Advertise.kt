/*
 * A list entry that marks an ad slot at a position, with TVG_POS_1 as the default type.
 */
package com.selvoro.liveevents.model

import com.selvoro.liveevents.mappers.AdMapper

data class Advertise(val position: Int, val adType: String = AdMapper.TVG_POS_1) : PostAndAds
