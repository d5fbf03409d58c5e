package com.selvoro.globoid.network.services.discovery.ssdp.model

/**
 * SSDP configuration properties.
 */
data class SSDPConfiguration(
    val searchTarget: String
)
