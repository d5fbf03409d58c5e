package com.selvoro.globoid.network.services.discovery.contracts.model

/** The discovery a device was found by. */
enum class DeviceType {
    NSD,
    SSDPDevice,
    SAMSUNG,
    WEB_OS
}
