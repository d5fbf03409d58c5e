/*
 * Ties a span of block text, given by offset and length, to an entity key.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks

data class EntityRange(
    val offset: Int,
    val length: Int,
    val key: Int,
    val entityMap: EntityMap? = null,
)
