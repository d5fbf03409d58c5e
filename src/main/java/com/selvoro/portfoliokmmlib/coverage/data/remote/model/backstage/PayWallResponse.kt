/*
 * Decodes a serialized paywall payload whose seven fields are nullable strings, each read under
 * the key shown beside it, and copies them one-to-one into the domain PayWallEntity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.backstage

import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.PayWallEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so under default decoding settings a missing key fails decoding, while
 * an explicit null is accepted.
 */
@Serializable
internal data class PayWallResponse(

    @SerialName("primaryAction")
    val primaryAction: String?,

    @SerialName("message")
    val message: String?,

    @SerialName("primaryActionText")
    val primaryActionText: String?,

    @SerialName("primaryActionUrl")
    val primaryActionUrl: String?,

    @SerialName("secondaryActionText")
    val secondaryActionText: String?,

    @SerialName("secondaryActionUrl")
    val secondaryActionUrl: String?,

    @SerialName("title")
    val title: String?
) {
    /**
     * Values pass through unchanged, nulls included; nothing is validated or filled in here.
     */
    fun convertToEntity(): PayWallEntity =
        PayWallEntity(
            primaryAction = primaryAction,
            message = message,
            primaryActionText = primaryActionText,
            primaryActionUrl = primaryActionUrl,
            secondaryActionText = secondaryActionText,
            secondaryActionUrl = secondaryActionUrl,
            title = title
        )
}
