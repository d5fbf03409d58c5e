/*
 * Models an API field that arrives either as a string value or as an empty placeholder.
 */
package com.dortavik.feedcore.data.entity

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiStringOrEmpty {
    data class ApiStringOrEmptyString(val value: String) : ApiStringOrEmpty()
    object ApiStringOrEmptyEmpty : ApiStringOrEmpty()
}
