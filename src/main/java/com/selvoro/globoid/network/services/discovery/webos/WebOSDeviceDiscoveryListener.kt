package com.selvoro.globoid.network.services.discovery.webos

import com.selvoro.globoid.network.services.discovery.contracts.model.Device

interface WebOSDeviceDiscoveryListener {
    /** The whole current list of webOS TVs found. */
    fun onWebOSDiscoverDevices(devices: List<Device>)
}
