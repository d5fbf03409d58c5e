/*
 * Holds the bare host names for the experiment API and the performance metrics API.
 */
package com.selvoro.ab.client.sdk.api

internal enum class ApiEnvironments(val url: String) {

    PROD(
        url = "experiment-api.example"
    ),

    PROD_METRICS(
        url = "perf-stats.example"
    )
}
