/*
 * Serializable reply pairing one token string with a list of chosen experiments.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ChooseResponse(
    val glbExpIdToken: String,
    val experiments: List<ChosenExperimentResponse>
)
