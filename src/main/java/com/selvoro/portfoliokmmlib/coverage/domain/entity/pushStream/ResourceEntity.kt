/*
 * Holds one push-stream resource as a serializable value that nests a body, an author and a
 * status.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive.BodyResponse
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization decodes input that omits any field
 * without failing, and callers must null-check each value.
 */
@Serializable
data class ResourceEntity(
    val id: String? = null,
    val liveId: String? = null,
    val origin: String? = null,
    val created: String? = null,
    val modified: String? = null,
    val title: String? = null,
    val isKeypoint: Boolean? = null,
    val postTypes: List<String>? = null,
    val body: BodyResponse? = null,
    val author: AuthorEntity? = null,
    val status: StatusEntity? = null,
    val versionId: String? = null,
    val tenantId: String? = null,
)
