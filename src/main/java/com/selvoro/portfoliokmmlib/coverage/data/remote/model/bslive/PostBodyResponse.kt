/*
 * Decodes one post through kotlinx.serialization and maps it into the domain PostBodyEntity,
 * converting the nested body too.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive

import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.PostBodyEntity
import kotlinx.serialization.Serializable

/**
 * Absent title or postTypes default to empty; every other field is required when decoding.
 */
@Serializable
data class PostBodyResponse(
    val id: String,
    val liveId: String,
    val origin: String,
    val created: String,
    val modified: String,
    val title: String = "",
    val isKeypoint: Boolean,
    val postTypes: List<String> = listOf(),
    val body: BodyResponse,
) {
    fun convertToEntity(): PostBodyEntity {
        // Arguments are positional, so their order must follow PostBodyEntity's constructor.
        return PostBodyEntity(
            id,
            liveId,
            origin,
            created,
            modified,
            title,
            isKeypoint,
            postTypes,
            body.convertToEntity(),
        )
    }
}
