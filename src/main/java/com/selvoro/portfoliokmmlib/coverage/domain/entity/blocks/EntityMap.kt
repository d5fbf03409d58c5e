/*
 * Describes the entity that an EntityRange refers to; every field may be null.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks

data class EntityMap(
    val type: String? = null,
    val mutability: String? = null,
    val url: String? = null,
)
