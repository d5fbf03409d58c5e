/*
 * Serializable pair of a test identifier and a metric name.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ExperimentMetric(
    val testId: String,
    val name: String,
)
