/*
 * Serializable logo width, height and image URL, each null when missing from input.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostBrandedContentLogoSignature(
    val width: Int? = null,
    val height: Int? = null,
    val thumborUrl: String? = null,
)
