/*
 * Models a post header's editoria label and URL, both decoded by a custom serializer and read as
 * plain text.
 */
package com.dortavik.multicontent.data.entity

import com.dortavik.multicontent.core.serializer.ApiStringOrEmptySerializer
import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostHeaderEditoria(
    @Serializable(with = ApiStringOrEmptySerializer::class)
    val label: ApiStringOrEmpty? = null,
    @Serializable(with = ApiStringOrEmptySerializer::class)
    val url: ApiStringOrEmpty? = null
) {
    /**
     * Null or any non-string variant becomes an empty string; urlText does the same.
     */
    val labelText get() = (label as? ApiStringOrEmpty.ApiStringOrEmptyString)?.value.orEmpty()
    val urlText get() = (url as? ApiStringOrEmpty.ApiStringOrEmptyString)?.value.orEmpty()
}
