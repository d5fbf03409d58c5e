/*
 * Contract for advertising a Device over network service discovery and withdrawing it; registering
 * may throw IOException.
 */
package com.selvoro.globoid.network.services.server

import com.selvoro.globoid.network.services.server.contracts.model.Device
import java.io.IOException

interface NetworkServerService {
    @Throws(IOException::class)
    fun registerNSDDevice(serviceName: String, serviceType: String, device: Device)
    fun unregisterNSDService()

}
