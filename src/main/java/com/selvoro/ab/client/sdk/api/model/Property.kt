package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

/**
 * Represents a property associated with a specific alternative in a A/B test scenario.
 *
 * @property key The key is the name of the property. It represents what kind of property is being talked about.
 * @property value The value is the actual data of the property.
 */
@Serializable
data class Property (
    val key: String,
    val value: String
)
