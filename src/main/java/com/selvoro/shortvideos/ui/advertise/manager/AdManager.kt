/*
 * Declares the ad configuration contract plus a shared, replaceable holder whose instance is typed
 * as AdManagerImpl, so callers can also reach its watched-video tracking.
 */
package com.selvoro.shortvideos.ui.advertise.manager

import com.selvoro.shortvideos.ui.advertise.model.AdvertiseVO

internal interface AdManager {

    companion object {
        @get:JvmName("currentInstance")
        var instance = AdManagerImpl()

        fun getInstance() = instance
    }

    val adPositionList: MutableList<AdvertiseVO>

    fun setShotVideoIdsList(idsList: List<Int>)
    fun setAdRecurrence(adRecurrence: Int)
    fun setAdUnit(adUnit: String)
    fun setAdAccount(adAccount: String)
    fun setFailureAd()
}
