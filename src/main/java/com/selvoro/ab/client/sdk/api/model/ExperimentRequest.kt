/*
 * Serializable description of one experiment to request, with impression generation off by default
 * and a nullable context list that defaults to empty.
 */
package com.selvoro.ab.client.sdk.api.model

import com.selvoro.ab.client.sdk.model.context.GloboABContext
import kotlinx.serialization.Serializable

@Serializable
internal data class ExperimentRequest(
    val name: String,
    val generateImpression: Boolean = false,
    val context: List<GloboABContext>? = listOf()
)
