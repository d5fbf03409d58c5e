/*
 * Serializable name/value pair carrying one context map entry.
 */
package com.selvoro.ab.client.sdk.model.context

import kotlinx.serialization.Serializable

@Serializable
data class GloboABContext(val name: String, val value: String)
