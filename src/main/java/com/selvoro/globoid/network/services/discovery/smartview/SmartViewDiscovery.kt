package com.selvoro.globoid.network.services.discovery.smartview

import com.selvoro.globoid.network.services.discovery.contracts.model.Device

/** Discovery of Samsung TVs (SmartView); a TV asked for its code answers later through the listener. */
interface SmartViewDiscovery {
    fun beginDiscover()
    fun stopDiscover()
    fun requireCode(device: Device)
}
