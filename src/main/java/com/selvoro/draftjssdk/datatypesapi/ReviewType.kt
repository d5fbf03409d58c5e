/*
 * Holds a review option as a nullable label and value pair.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ReviewType(
    var label: String?,
    var value: String?
)
