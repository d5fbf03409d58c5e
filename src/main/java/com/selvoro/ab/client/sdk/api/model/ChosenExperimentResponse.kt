/*
 * Kotlinx-serializable record of a chosen experiment alternative, with a nullable list of Property
 * values and a version.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ChosenExperimentResponse(
    val name: String,
    val alternative: String,
    val testId: String,
    val properties: List<Property>?,
    val version: String,
)
