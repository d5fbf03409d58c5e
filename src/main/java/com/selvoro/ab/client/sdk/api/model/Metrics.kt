/*
 * Internal serializable record that bundles latency, experiment metrics and request context for
 * one report.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

/**
 * Here keys is a plain String, not the Keys model.
 */
@Serializable
internal data class Metrics(
        val latency: Long,
        val experiments: List<ExperimentMetric>,
        val sdk: String,
        val version: String,
        val timestamp: Long,
        val statusCode: Int,
        val platform: String,
        val keys: String
)
