/*
 * Records one chosen experiment; its identifiers are fixed at construction, while properties,
 * context, tokens and headers are assigned afterwards.
 */
package com.selvoro.ab.client.sdk.model

data class GloboABIsolateChosenExperiment(
    val glbExpIdToken: String,
    val name: String,
    val alternative: String,
    val testId: String,
    val selected: Boolean,
) {

    /**
     * Both maps are nullable, though they start empty.
     */
    var properties: Map<String, String>? = emptyMap()
    var context: Map<String, String>? = emptyMap()
    var hsIdToken: String = ""
    var userId: String = ""
    var headers: Map<String, String> = emptyMap()
    var userIdType: String = "UNKNOWN"
    var version: String = ""
}
