/*
 * Kotlinx-serializable signature with label, url and nested logo, each defaulting to null when
 * absent.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostResourceSignature(
	val label: String? = null,
	val url: String? = null,
	val logo: ApiRawPostResourceSignatureLogo? = null,
)
