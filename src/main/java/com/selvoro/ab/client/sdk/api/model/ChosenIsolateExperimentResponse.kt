/*
 * Serializable chosen isolate experiment; its properties are a nullable string-to-string map, and
 * it adds a selected Boolean.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ChosenIsolateExperimentResponse(
    val name: String,
    val alternative: String,
    val testId: String,
    val properties: Map<String, String>?,
    val version: String,
    val selected: Boolean,
)
