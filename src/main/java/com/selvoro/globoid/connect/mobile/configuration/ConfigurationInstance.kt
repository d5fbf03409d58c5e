package com.selvoro.globoid.connect.mobile.configuration

import com.selvoro.globoid.network.services.discovery.nsd.model.NSDConfiguration

/** The SDK's discovery settings: TVs are looked for by the NSD service their app advertises. */
object ConfigurationInstance {
    private const val NSD_SERVICE_TYPE = "_globoid._tcp."

    private val configuration = Configuration(nsdConfiguration = NSDConfiguration(NSD_SERVICE_TYPE))

    fun getConfiguration(): Configuration = configuration
}
