package com.selvoro.globoid.network.services.discovery.smartview

import com.selvoro.globoid.network.services.discovery.contracts.model.Device

interface SmartViewDeviceDiscoveryListener {
    /** The whole current list of Samsung TVs found. */
    fun onSmartViewDiscoverDevices(devices: List<Device>)
    fun onError(error: Error)
    /** A TV's answer to requireCode: the device with the code in its properties. */
    fun onSmartViewReceivedDeviceMessage(device: Device)
}
