/*
 * Bundles the endpoint, client ID, glbID and attribute that SaveUserAttributeRequest turns into a
 * PUT request.
 */
package com.selvoro.globoid.connect.attributes.networking

import android.net.Uri

import com.selvoro.globoid.connect.attributes.model.GloboIDUserAttribute

internal data class SaveUserAttributeRequestParameters(
    val endpoint: Uri,
    val clientID: String,
    val glbID: String,
    val attribute: GloboIDUserAttribute
)
