/*
 * Serializable data carrier for a review block; every field except type is nullable and mutable.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataReview(
    override val type: String,
    var caption: String?,
    var finalScore: Double?,
    var reviewComment: String?,
    var reviewItem: String?,
    var reviewTitle: String?,
    var reviewType: ReviewType?
) : ApiBlockData
