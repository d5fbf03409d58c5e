package com.selvoro.ab.client.sdk.model

import com.selvoro.ab.client.sdk.api.model.Property

/**
 * Represents an individual experiment chosen for a user in A/B testing.
 *
 * @property glbExpIdToken The experiment identifier token for this experiment.
 * @property name The name of this experiment.
 * @property alternative The alternative of this experiment for this user.
 * @property testId The id of this test.
 */
data class GloboABChosenExperiment(
    val glbExpIdToken: String,
    val name: String,
    val alternative: String,
    val testId: String,
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore these
     * fields.
     */
    var properties: List<Property>? = emptyList()
    /**
     * Both properties and context may be set to null despite empty defaults.
     */
    var context: Map<String, String>? = emptyMap()
    var hsIdToken = ""
    var userId = ""
    var headers: Map<String, String> = emptyMap()
    var userIdType: String = "UNKNOWN"
    var version: String = ""
}
