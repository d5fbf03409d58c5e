/*
 * Models one content resource decoded from JSON by a Moshi-generated adapter; all properties are
 * nullable, so callers must handle missing values.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

/**
 * An absent summaryBlocks key gets the empty-list default.
 */
@JsonClass(generateAdapter = true)
data class Resource(
    val bodyData : BodyData?,
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val creator: String?,
    val location: String?,
    val newsroom: String?,
    val author: Author?,
    val authors: List<Author>?,
    val featuredImage: File? = null,
    val externalSource: ExternalSource?,
    val signature: Signature?,
    val modified: String?,
    val issued: String?,
    val created: String?,
    val summaryBlocks: List<Block>? = emptyList()
)
