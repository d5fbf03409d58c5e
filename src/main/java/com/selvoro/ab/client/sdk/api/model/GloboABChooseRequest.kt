/*
 * Serializable payload grouping experiment requests with user identifiers; the identifier strings
 * default to empty and userIdType defaults to UNKNOWN.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class GloboABChooseRequest(
    val experiments: List<ExperimentRequest>,
    val userId: String = "",
    val glbExpIdToken: String = "",
    val hsIdToken: String = "",
    val userIdType: String = "UNKNOWN"
)
