package com.selvoro.globoid.connect.mobile.configuration

import com.selvoro.globoid.network.services.discovery.nsd.model.NSDConfiguration
import com.selvoro.globoid.network.services.discovery.smartview.model.SmartViewConfiguration

/** Which discoveries of TVs run on the device activation screen: a missing one doesn't run. */
data class Configuration(
    val nsdConfiguration: NSDConfiguration? = null,
    val smartViewConfiguration: SmartViewConfiguration? = null
)
