/*
 * Carries one decoded live item and copies it field by field into a domain LiveEntity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive

import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.LiveEntity
import kotlinx.serialization.Serializable

/**
 * Only video has a default, so a payload without it decodes as null; any other missing key makes
 * decoding fail.
 */
@Serializable
internal data class LiveResponse(
    val id: String,
    val video: Int? = null,
    val liveNow: Boolean,
    val title: String,
    val subtitle: String,
    val created: String,
    val modified: String
){
    fun convertToEntity(): LiveEntity {
        return LiveEntity(
            id = id,
            video = video,
            liveNow = liveNow,
            title = title,
            subtitle = subtitle,
            created = created,
            modified = modified
        )
    }
}
