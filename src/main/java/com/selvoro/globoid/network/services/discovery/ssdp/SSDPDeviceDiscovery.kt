/*
 * Contract for starting SSDP discovery with a given configuration and for stopping it again.
 */
package com.selvoro.globoid.network.services.discovery.ssdp

import com.selvoro.globoid.network.services.discovery.ssdp.model.SSDPConfiguration

interface SSDPDeviceDiscovery {

    /**
     * Start discovery
     */
    fun beginDiscover(ssdpConfiguration: SSDPConfiguration)

    /**
     * Stops discovery
     */
    fun stopDiscover()
}
