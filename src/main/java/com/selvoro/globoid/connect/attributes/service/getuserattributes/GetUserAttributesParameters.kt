/*
 * Carries the glbID whose attributes the get-attributes service fetches.
 */
package com.selvoro.globoid.connect.attributes.service.getuserattributes

data class GetUserAttributesParameters(
    val glbID: String
)
