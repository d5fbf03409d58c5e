/*
 * Sealed root for block payloads; every subtype must provide its own type string.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data

import kotlinx.serialization.Serializable

@Serializable
sealed class BlockDataEntity {
    abstract val type: String
}
