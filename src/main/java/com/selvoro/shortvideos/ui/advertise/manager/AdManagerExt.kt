/*
 * Rebuilds a feed list by stripping every AdvertiseVO entry and, in setAds, reinserting the shared
 * manager's queued ads at their recorded indices.
 */
package com.selvoro.shortvideos.ui.advertise.manager

import com.selvoro.shortvideos.ui.ConsumptionVO
import com.selvoro.shortvideos.ui.advertise.model.AdvertiseVO

internal fun MutableList<ConsumptionVO>.setAds(): MutableList<ConsumptionVO> {
    this.removeAll { it is AdvertiseVO }
    AdManager.instance.adPositionList.forEach { advertiseVO ->
        if (advertiseVO.position <= this.size) {
            this.add(advertiseVO.position, advertiseVO)
        }
    }
    return this
}

internal fun MutableList<ConsumptionVO>.removeAds(): MutableList<ConsumptionVO> {
    this.removeAll { it is AdvertiseVO }
    return this
}
