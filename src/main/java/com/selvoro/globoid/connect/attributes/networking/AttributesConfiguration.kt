/*
 * Turns a GloboIDEnvironment into attribute endpoint URIs: PROD selects the production host and
 * every other environment the QA host. Each method appends a fixed path, and one of them also
 * appends the given glbID.
 */
package com.selvoro.globoid.connect.attributes.networking

import android.net.Uri

import com.selvoro.globoid.connect.core.model.GloboIDEnvironment

internal class AttributesConfiguration(environment: GloboIDEnvironment) {
    /**
     * Each call builds a new StringBuilder, so appends never pile up across calls.
     */
    var host: () -> StringBuilder = {
        when (environment) {
            GloboIDEnvironment.PROD -> StringBuilder(
                "https://prod.service.example"
            )
            else -> StringBuilder(
                "https://qa.service.example"
            )
        }
    }

    fun attributeEndpoint(glbID: String): Uri {
        return Uri.parse(
            host().append("/v1/attribute/glbid/$glbID")
                .toString()
        )
    }

    fun attributeEndpoint(): Uri {
        return Uri.parse(
            host().append("/v1/attribute/glbid")
                .toString()
        )
    }
}
