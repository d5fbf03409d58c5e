/*
 * Builds the Alf API base URL for an environment: a fixed host for PROD and an environment-named
 * internal host otherwise. host is a reassignable lambda that returns a new StringBuilder on each
 * call.
 */
package com.selvoro.globoid.connect.alf.newtworking

import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import java.util.Locale

class AlfConfiguration(
    private val environment: GloboIDEnvironment
) {

    //region Properties
    /**
     * Mutable value for Alf API host.
     */
    var host: () -> StringBuilder = {
        when (environment) {
            GloboIDEnvironment.PROD -> {
                StringBuilder("https://" + "api.company.example")
            }
            else -> {
                StringBuilder("https://api.${environment.name.lowercase(Locale.ROOT)}.company-internal.example")
            }
        }
    }
    //endregion
}
