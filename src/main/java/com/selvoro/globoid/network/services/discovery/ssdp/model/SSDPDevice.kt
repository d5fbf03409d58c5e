/*
 * Wraps a parsed Receiver as an SSDP-typed Device, taking id and properties from it and basing
 * equality and hashing only on it.
 */
package com.selvoro.globoid.network.services.discovery.ssdp.model

import com.selvoro.globoid.network.services.discovery.contracts.model.Device
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType

/**
 * Device for SSDP protocol.
 */
class SSDPDevice(private val receiver: Receiver) : Device {

    override val id: String
        get() = receiver.id

    override val properties: Map<String, String>
        get() = receiver.properties

    override val type: DeviceType
        get() = DeviceType.SSDPDevice

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SSDPDevice

        // Receiver's data-class equality covers constructor fields only, so expirationDate is
        // ignored and otherwise identical receivers parsed at different times compare equal.
        if (receiver != other.receiver) return false

        return true
    }

    override fun hashCode(): Int {
        return receiver.hashCode()
    }
}
