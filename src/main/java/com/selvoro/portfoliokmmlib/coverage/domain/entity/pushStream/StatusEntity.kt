/*
 * Serializable record of three optional strings, each defaulting to null when absent.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream

import kotlinx.serialization.Serializable

@Serializable
data class StatusEntity(
    val slug: String? = null,
    val type: String? = null,
    val name: String? = null
)
