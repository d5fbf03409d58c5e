package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

/**
 * Represents the external source, its website, logo and tracking link
 *
 * @property name the external source's name
 * @property url the external source's url
 * @property logo the external source's logo
 * @property trackingUrl the external source's tracking link
 */
@Serializable
data class ApiRawExternalSource(
    val name: String? = null,
    val url: String? = null,
    val logo: ApiRawExternalSourceLogo? = null,
    val trackingUrl: String? = null
)
