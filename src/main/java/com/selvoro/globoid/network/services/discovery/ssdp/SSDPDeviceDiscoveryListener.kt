package com.selvoro.globoid.network.services.discovery.ssdp

import com.selvoro.globoid.network.services.discovery.contracts.model.Device

/**
 * Each call carries the full current list, possibly empty, not changes.
 */
interface SSDPDeviceDiscoveryListener {

    /**
     * Called with the currently discovered, non-expired devices
     */
    fun onSSDPDiscoverDevices(devices: List<Device>)
}
