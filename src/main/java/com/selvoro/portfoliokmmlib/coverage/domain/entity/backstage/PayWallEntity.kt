/*
 * Holds paywall text and labels and URLs for primary and secondary actions; every field is
 * nullable, so callers must handle absent values.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage

import kotlinx.serialization.Serializable

@Serializable
data class PayWallEntity(
    val primaryAction: String?,
    val message: String?,
    val primaryActionText: String?,
    val primaryActionUrl: String?,
    val secondaryActionText: String?,
    val secondaryActionUrl: String?,
    val title: String?
)
