/*
 * Contract for publishing a single DNS-SD service with attributes and withdrawing it again.
 */
package com.selvoro.globoid.network.services.server.nsd.service

import java.io.IOException

interface NSDService {
    @Throws(IOException::class)
    fun registerService(serviceName: String, serviceType: String, attributes: Map<String, String>)
    fun unregisterService()
}
