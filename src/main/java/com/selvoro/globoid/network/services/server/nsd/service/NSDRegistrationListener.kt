/*
 * Receives NsdManager's registration and unregistration callbacks and logs each one with Timber.
 * Only a registration failure goes further, to the Internal listener, which is the owning
 * NSDServiceImpl. Successful registration and both unregistration outcomes are only logged, so
 * callers get no other signal.
 */
package com.selvoro.globoid.network.services.server.nsd.service

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import timber.log.Timber

class NSDRegistrationListener(
        private val nsdServiceListener: NSDServiceListener.Internal) :
        NsdManager.RegistrationListener {

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        Timber.e(TAG + ", Unregistration failed on service " + serviceInfo.serviceName + " error " + errorCode)
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
        Timber.d(TAG + ", Service unregistered : " + serviceInfo.serviceName)
    }

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo,
                                      errorCode: Int) {
        Timber.e(TAG + ", Registration failed on service " + serviceInfo.serviceName + " error " + errorCode)
        // This is the only callback that alerts the caller; it starts the failure chain that ends
        // at NetworkServerServiceListener.
        nsdServiceListener.onRegistrationFailed()
    }

    override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
        // The serviceInfo here carries the name NsdManager actually registered, which may differ
        // from the requested name if it clashed on the network.
        Timber.d(TAG + ", Service registered : " + serviceInfo.serviceName + " on port " + serviceInfo.port + " ")
    }

    companion object {
        private const val TAG = "NSDRegistrationListener"
    }
}
