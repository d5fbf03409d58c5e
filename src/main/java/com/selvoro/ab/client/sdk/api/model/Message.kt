/*
 * Serializable holder of one success string; as a plain class, instances compare by identity.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

@Serializable
class Message(val success: String)
