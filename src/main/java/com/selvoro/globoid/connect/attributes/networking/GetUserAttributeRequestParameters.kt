/*
 * Holds the endpoint URI and glbID for building a GET request.
 */
package com.selvoro.globoid.connect.attributes.networking

import android.net.Uri

internal data class GetUserAttributeRequestParameters(
    val endpoint: Uri,
    val glbID: String
)
