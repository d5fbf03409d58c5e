/*
 * Contract for starting and stopping device discovery over four separate mechanisms, plus asking a
 * found device for its code. Each start takes its own configuration object and pairs with a
 * matching stop call. Results are not returned from these methods but come back through a listener
 * supplied to the implementation.
 */
package com.selvoro.globoid.network.services.discovery

import com.selvoro.globoid.network.services.discovery.contracts.model.Device
import com.selvoro.globoid.network.services.discovery.nsd.model.NSDConfiguration
import com.selvoro.globoid.network.services.discovery.smartview.model.SmartViewConfiguration
import com.selvoro.globoid.network.services.discovery.ssdp.model.SSDPConfiguration
import com.selvoro.globoid.network.services.discovery.webos.model.LGConfiguration

interface NetworkDiscoveryService {

    fun startNSDDiscovery(nsdConfiguration: NSDConfiguration)

    fun stopNSDDiscovery()

    fun startSSDPiscovery(ssdpConfiguration: SSDPConfiguration)

    fun stopSSDPiscovery()

    fun startSmartViewDiscovery(smartViewConfiguration: SmartViewConfiguration)

    fun stopSmartViewDiscovery()

    fun startWebOSViewDiscovery(lgConfiguration: LGConfiguration)

    fun stopWebOSViewDiscovery()

    fun requireDeviceCode(device: Device)
}
