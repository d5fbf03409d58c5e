package com.selvoro.globoid.connect.core.model

/**
 * Data class that represents the GloboID product settings.
 *
 * This data class contains the product name associated with the GloboID settings.
 *
 * @property productName The name of the product associated with the settings.
 */
data class GloboIdProductSettings(
    val productName: String
)
