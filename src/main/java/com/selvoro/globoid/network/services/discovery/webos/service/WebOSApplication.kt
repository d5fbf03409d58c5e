/*
 * Contract for attaching to a webOS device's app session and later closing it.
 */
package com.selvoro.globoid.network.services.discovery.webos.service

import com.selvoro.globoid.network.services.discovery.webos.model.WebOSServiceDevice

internal interface WebOSApplication {
    fun join(serviceDevice: WebOSServiceDevice)
    fun close()
}
