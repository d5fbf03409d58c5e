/*
 * Branded-content data of a raw post, decoded by kotlinx.serialization; sitePage and adUnit are
 * read through ApiStringOrEmptySerializer.
 */
package com.dortavik.multicontent.data.entity

import com.dortavik.multicontent.core.serializer.ApiStringOrEmptySerializer
import kotlinx.serialization.Serializable

/**
 * All properties default to null, so keys missing from the input decode without error.
 */
@Serializable
data class ApiRawPostBrandedContent(
    @Serializable(with = ApiStringOrEmptySerializer::class)
    val sitePage: ApiStringOrEmpty? = null,
    @Serializable(with = ApiStringOrEmptySerializer::class)
    val adUnit: ApiStringOrEmpty? = null,
    val name: String? = null,
    val url: String? = null,
    val logo: ApiRawPostBrandedContentLogo? = null
)
