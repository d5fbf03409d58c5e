/*
 * Holds a post resource decoded from an API payload with kotlinx.serialization: body content,
 * identifiers, author and source details, and timestamps. The subtitle, location and newsroom
 * fields are read through ApiStringOrEmptySerializer into ApiStringOrEmpty values.
 */
package com.dortavik.multicontent.data.entity

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiRawFile
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyData
import com.dortavik.multicontent.core.serializer.ApiStringOrEmptySerializer
import kotlinx.serialization.Serializable

/**
 * Only authors, featuredImage and summaryBlocks have defaults, so only they may be missing from
 * the input. Any other missing field makes decoding fail. The modified, issued and created
 * timestamps are kept as unparsed strings.
 */
@Serializable
data class ApiRawPostResource(
    val bodyData: ApiRawPostResourceBodyData,
    val id: String,
    val title: String,
    @Serializable(with = ApiStringOrEmptySerializer::class) val subtitle: ApiStringOrEmpty,
    val creator: String,
    @Serializable(with = ApiStringOrEmptySerializer::class) val location: ApiStringOrEmpty,
    @Serializable(with = ApiStringOrEmptySerializer::class) val newsroom: ApiStringOrEmpty,
    val author: ApiRawPostResourceAuthor,
    val authors: List<ApiRawPostResourceAuthor>? = null,
    val featuredImage: ApiRawFile? = null,
    val externalSource: ApiRawExternalSource,
    val signature: ApiRawPostResourceSignature,
    val modified: String,
    val issued: String,
    val created: String,
    val summaryBlocks: List<ApiBlock> = emptyList(),
    val slug: String,
)
