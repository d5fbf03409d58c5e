package com.selvoro.globoid.network.services.discovery.nsd.service

/** Browses the local network (NSD) for the TV app's service type; results go to NSDServiceListener.External. */
interface NSDService {
    fun startDiscovery(iptvPaymentServiceType: String)
    fun stopDiscovery()
}
