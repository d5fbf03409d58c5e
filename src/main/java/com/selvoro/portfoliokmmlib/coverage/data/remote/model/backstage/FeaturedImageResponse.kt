/*
 * Holds a featured image decoded by kotlinx.serialization and maps it onto a FeaturedImageEntity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.backstage

import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.FeaturedImageEntity
import kotlinx.serialization.Serializable

@Serializable
data class FeaturedImageResponse(
    val id: String,
    val name: String,
    val rightsHolder: String,
    val url: String,
    val width: Int,
    val type: String,
    val height: Int,
    val isAnimated: Boolean,
    val thumborUrl: String
) {
    /**
     * Arguments are passed by position, so reordering FeaturedImageEntity's constructor parameters
     * would silently swap values of the same type, such as id, name and url.
     */
    fun convertToEntity() = FeaturedImageEntity(
        id, name, rightsHolder, url, width, type, height, isAnimated, thumborUrl
    )
}
