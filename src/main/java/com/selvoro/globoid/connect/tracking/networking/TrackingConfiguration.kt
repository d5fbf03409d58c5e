/*
 * Picks the tracking service base URL from the environment: PROD gets a fixed host, and any other
 * value puts its lowercased name into the host. Since host is a var lambda, it can be replaced.
 */
package com.selvoro.globoid.connect.tracking.networking

import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import java.util.Locale

class TrackingConfiguration(private val environment: GloboIDEnvironment) {
    var host: () -> String = {
        when (environment) {
            GloboIDEnvironment.PROD -> "https://trackid.id.example"
            else -> "https://trackid.id.${environment.name.lowercase(Locale.ROOT)}.internal.example"
        }
    }
}
