package com.selvoro.globoid.network.services.discovery.nsd.model

/** The NSD service type the TV app advertises, e.g. "_globoid._tcp.". */
data class NSDConfiguration(private val serviceType: String) {
    fun description(): String = serviceType
}
