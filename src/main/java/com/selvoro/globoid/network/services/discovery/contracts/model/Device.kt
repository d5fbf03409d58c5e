package com.selvoro.globoid.network.services.discovery.contracts.model

/**
 * A TV found on the local network: its id within its discovery, the discovery that found it, and
 * what it advertises (name and user code under the keys of autoactivatedevices.Constants).
 */
interface Device {
    val id: String
    val type: DeviceType
    val properties: Map<String, String>
}
