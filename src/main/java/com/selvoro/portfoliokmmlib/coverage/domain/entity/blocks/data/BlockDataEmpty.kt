/*
 * A block with no payload: its type tag defaults to a fixed string and is also its whole printed
 * form.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data

import kotlinx.serialization.Serializable

@Serializable
data class BlockDataEmpty(override val type: String = "empty-data-block") : BlockDataEntity() {
    override fun toString(): String {
        return type
    }
}
