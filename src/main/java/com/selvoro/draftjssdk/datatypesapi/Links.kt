/*
 * Serializable link entry in which id, text, url and errorLink all default to null.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class Links(
    var id: String? = null,
    var text: String? = null,
    var url: String? = null,
    var errorLink: Boolean? = null
)
