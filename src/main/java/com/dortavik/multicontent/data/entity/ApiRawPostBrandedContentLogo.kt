/*
 * Logo of branded content, holding top and bottom signatures read from snake_case keys; neither
 * has a default, so decoding fails if either key is missing.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostBrandedContentLogo(
    @SerialName("signature_top")
    val signatureTop: ApiRawPostBrandedContentLogoSignature,
    @SerialName("signature_bottom")
    val signatureBottom: ApiRawPostBrandedContentLogoSignature
)
