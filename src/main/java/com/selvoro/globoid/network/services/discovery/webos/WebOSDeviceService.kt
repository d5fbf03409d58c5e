package com.selvoro.globoid.network.services.discovery.webos

/** Discovery of LG webOS TVs; results go to WebOSDeviceDiscoveryListener. */
interface WebOSDeviceService {
    fun beginDiscover()
    fun stopDiscover()
}
