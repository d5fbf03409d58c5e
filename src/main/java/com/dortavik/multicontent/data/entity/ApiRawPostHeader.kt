/*
 * Decodes a header; editoria has no default, so it is required.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostHeader(
    val editoria: ApiRawPostHeaderEditoria
)
