/*
 * Holds relative path constants for experiment calls and metric uploads, grouped by the API they
 * belong to.
 */
package com.selvoro.ab.client.sdk.api

internal object ApiRoutes {
    object GloboAB {
        const val choose = "choose"
        const val isolationChoose = "isolation/choose"
        const val event = "event"
    }

    object Metrics {
        const val sendMetric = "api/v1/performance"
    }
}
