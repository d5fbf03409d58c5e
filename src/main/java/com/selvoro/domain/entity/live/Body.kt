/*
 * Wraps an ordered list of Block entries; the list itself is non-null.
 */
package com.selvoro.domain.entity.live

data class Body(
    var blocks: List<Block>
)
