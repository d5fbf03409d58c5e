/*
 * Groups a GloboIDEnvironment with a client ID as one value-equal object.
 */
package com.selvoro.globoid.connect.attributes.model

import com.selvoro.globoid.connect.core.model.GloboIDEnvironment

data class GloboIDAttributesSettings(
    val environment: GloboIDEnvironment,
    val clientID: String,
)
