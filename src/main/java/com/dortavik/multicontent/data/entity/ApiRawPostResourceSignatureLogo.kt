/*
 * Kotlinx-serializable logo with caption, thumborUrl, width and height, each defaulting to null
 * when missing.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostResourceSignatureLogo(
	val caption: String? = null,
	val thumborUrl: String? = null,
	val width: Int? = null,
	val height: Int? = null,
)
