/*
 * Contract for starting and ending a connection to a discovered webOS service device.
 */
package com.selvoro.globoid.network.services.discovery.webos.service

import com.selvoro.globoid.network.services.discovery.webos.model.WebOSServiceDevice

internal interface WebOSConnector {
    fun tryConnect(webOsServiceDevice: WebOSServiceDevice)
    fun tryDisconnect(webOsServiceDevice: WebOSServiceDevice)
}
