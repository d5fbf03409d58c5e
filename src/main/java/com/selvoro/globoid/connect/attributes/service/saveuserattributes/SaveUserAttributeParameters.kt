/*
 * Holds the inputs for saving one user attribute: a clientID, the user's glbID and the attribute.
 */
package com.selvoro.globoid.connect.attributes.service.saveuserattributes

import com.selvoro.globoid.connect.attributes.model.GloboIDUserAttribute

data class SaveUserAttributeParameters(
    val clientID: String,
    val glbID: String,
    val userAttribute: GloboIDUserAttribute
)
