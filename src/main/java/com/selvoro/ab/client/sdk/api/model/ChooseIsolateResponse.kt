/*
 * Serializable reply pairing one token string with a list of chosen isolation experiments.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ChooseIsolateResponse(
    val glbExpIdToken: String,
    val experiments: List<ChosenIsolateExperimentResponse>
)
