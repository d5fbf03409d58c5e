/*
 * Serializable payload for one experiment event, naming the test, experiment, alternative and
 * event, plus optional user identity and context.
 */
package com.selvoro.ab.client.sdk.api.model

import com.selvoro.ab.client.sdk.model.context.GloboABContext
import kotlinx.serialization.Serializable

/**
 * userId and hsIdToken accept null but default to empty strings when omitted.
 */
@Serializable
internal data class EventRequest(
    val glbExpIdToken: String,
    val userId: String? = "",
    val hsIdToken: String? = "",
    val alternative: String,
    val event: String,
    val testId: String,
    val experiment: String,
    val context: List<GloboABContext>? = emptyList(),
    val userIdType: String = "UNKNOWN",
)
