/*
 * Serializable experiment request with a name, an impression flag that defaults to false, and a
 * string context map.
 */
package com.selvoro.ab.client.sdk.model

import kotlinx.serialization.Serializable

@Serializable
data class GloboABExperiment(
    val name: String,
    val generateImpression: Boolean = false,
    val context: Map<String, String> = emptyMap()
) {

    /**
     * These overloads repeat the defaults, so calls that cannot use Kotlin default arguments still
     * get false and an empty map.
     */
    constructor(name: String, generateImpression: Boolean) : this(name, generateImpression, emptyMap())

    constructor(name: String, context: Map<String, String>) : this(name, false, context)

    constructor(name: String) : this(name, false, emptyMap())
}
