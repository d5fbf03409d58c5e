/*
 * Applies a named style to a span of block text and can be serialized with kotlinx.serialization.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks

import kotlinx.serialization.Serializable

@Serializable
data class InlineStyleRange(
    val offset: Int,
    val length: Int,
    val style: String
)
