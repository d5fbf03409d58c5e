/*
 * Models a post resource's author: nullable name and type, plus a profile decoded by its own
 * custom serializer.
 */
package com.dortavik.multicontent.data.entity

import com.dortavik.multicontent.core.serializer.ApiRawPostResourceAuthorProfileSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostResourceAuthor(
    val name: String?,
    @Serializable(with = ApiRawPostResourceAuthorProfileSerializer::class)
    val profile: ApiRawPostResourceAuthorProfile?,
    val type: String?
)
