/*
 * Wraps exactly one paywall, which is non-null and required when decoding video data.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage

import kotlinx.serialization.Serializable

@Serializable
data class VideoDataEntity(
    val paywall: PayWallEntity
)
