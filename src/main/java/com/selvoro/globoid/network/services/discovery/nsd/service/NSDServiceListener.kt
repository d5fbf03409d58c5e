package com.selvoro.globoid.network.services.discovery.nsd.service

import com.selvoro.globoid.network.services.discovery.contracts.model.Device

interface NSDServiceListener {
    /** Faces the discovery service: each update carries the whole current list of NSD devices. */
    interface External {
        fun onNSDDiscoveryFailed()
        fun onNSDDevicesUpdated(devices: List<Device>)
    }
}
