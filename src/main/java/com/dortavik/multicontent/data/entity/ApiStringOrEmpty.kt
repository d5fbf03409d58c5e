/*
 * Models a value that is either a wrapped string or an explicit empty case.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiStringOrEmpty {
    data class ApiStringOrEmptyString(
        val value: String,
    ) : ApiStringOrEmpty()

    /**
     * A singleton, so every empty value is the same instance.
     */
    object ApiStringOrEmptyEmpty : ApiStringOrEmpty()
}
