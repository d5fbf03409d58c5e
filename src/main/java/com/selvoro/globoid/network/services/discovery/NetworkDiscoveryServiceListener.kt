/*
 * Callbacks a discovery service uses to report NSD failure, merged device lists and device codes.
 */
package com.selvoro.globoid.network.services.discovery

import com.selvoro.globoid.network.services.discovery.contracts.model.Device

interface NetworkDiscoveryServiceListener {

    fun onNSDDiscoveryFailed()
    fun onDeviceListUpdated(deviceList: List<Device>)
    fun onCodeReceived(device: Device, code: String)
}
