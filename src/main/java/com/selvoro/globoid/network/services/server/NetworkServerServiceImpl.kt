/*
 * Advertises a Device over network service discovery by passing its properties to an
 * NSDServiceImpl as service attributes, and sends unregistration to the same instance. It is also
 * that instance's External listener. A registration failure reported by NsdManager therefore
 * passes through NSDRegistrationListener and NSDServiceImpl, reaches this class, and goes out to
 * the NetworkServerServiceListener given at construction.
 */
package com.selvoro.globoid.network.services.server

import android.net.nsd.NsdManager
import com.selvoro.globoid.network.services.server.contracts.model.Device
import com.selvoro.globoid.network.services.server.nsd.service.NSDService
import com.selvoro.globoid.network.services.server.nsd.service.NSDServiceImpl
import com.selvoro.globoid.network.services.server.nsd.service.NSDServiceListener
import java.io.IOException

class NetworkServerServiceImpl(nsdManager: NsdManager,
                               private val networkServerServiceListener: NetworkServerServiceListener) :
        NSDServiceListener.External, NetworkServerService {

    @Throws(IOException::class)
    override fun registerNSDDevice(serviceName: String, serviceType: String, device: Device) {
        nsdService.registerService(serviceName, serviceType, device.properties)
    }

    override fun unregisterNSDService() {
        nsdService.unregisterService()
    }

    override fun onNSDServiceRegistrationFailed() {
        networkServerServiceListener.onNSDServiceRegistrationFailed()
    }

    /**
     * Created during construction with this object as its listener, so a single NSDServiceImpl
     * holds the registration for this object's whole lifetime.
     */
    private val _nsdService: NSDService =
            NSDServiceImpl(nsdManager, this)

    internal val nsdService: NSDService
        get() {
            return _nsdService
        }
}
