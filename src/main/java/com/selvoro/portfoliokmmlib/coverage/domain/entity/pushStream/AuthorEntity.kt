/*
 * Serializable author record; all four string fields default to null, so absent keys still decode.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream

import kotlinx.serialization.Serializable

@Serializable
data class AuthorEntity(
    val author : String? = null,
    val surname : String? = null,
    val picture : String? = null,
    val name : String? = null
)
