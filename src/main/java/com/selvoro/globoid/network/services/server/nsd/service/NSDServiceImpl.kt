/*
 * Registers a service with NsdManager over DNS-SD and unregisters it again. One
 * NSDRegistrationListener is used for both calls. Each registration builds an NsdServiceInfo from
 * the name, type and attributes, plus a port the system reports as free. This object is also the
 * listener's Internal callback, and it passes registration failures up to the External listener it
 * was given.
 */
package com.selvoro.globoid.network.services.server.nsd.service

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.annotation.VisibleForTesting
import java.io.IOException
import java.net.ServerSocket

class NSDServiceImpl(private val nsdManager: NsdManager,
                     private val nsdServiceListener: NSDServiceListener.External
) : NSDService, NSDServiceListener.Internal {

    @Throws(IOException::class)
    override fun registerService(serviceName: String, serviceType: String, attributes: Map<String, String>) {
        // Any IOException comes from probing for a port, before NsdManager is called, so nothing
        // is registered in that case.
        nsdManager.registerService(
                buildNsdServiceInfo(serviceName, serviceType, attributes),
                NsdManager.PROTOCOL_DNS_SD,
                registrationListener)
    }

    @VisibleForTesting
    @Throws(IOException::class)
    fun buildNsdServiceInfo(serviceName: String, serviceType: String, attributes: Map<String, String>): NsdServiceInfo {
        val info = NsdServiceInfo()
        info.serviceName = serviceName
        info.serviceType = serviceType
        // The chosen port is only advertised. The probe socket is closed before returning, so this
        // class keeps nothing listening on it.
        info.port = discoverAvailablePort()
        // Each map entry becomes one attribute of the advertised service; an empty map publishes
        // none.
        for ((key, value) in attributes) {
            info.setAttribute(key, value)
        }
        return info
    }

    // Binding to port 0 lets the system pick a free port
    @Throws(IOException::class)
    private fun discoverAvailablePort(): Int {
        val socket = ServerSocket(0)
        val port = socket.localPort
        socket.close()
        return port
    }

    override fun unregisterService() {
        // NsdManager finds the registration by the listener object, so this must be the same
        // instance that was passed to registerService.
        nsdManager.unregisterService(registrationListener)
    }

    override fun onRegistrationFailed() {
        nsdServiceListener.onNSDServiceRegistrationFailed()
    }

    /**
     * Reused for every registration, so a second registerService before unregistering is rejected
     * by NsdManager because the listener is already in use.
     */
    private val _registerListener: NsdManager.RegistrationListener =
            NSDRegistrationListener(this)

    @VisibleForTesting
    internal val registrationListener: NsdManager.RegistrationListener
        get() {
            return _registerListener
        }
}
