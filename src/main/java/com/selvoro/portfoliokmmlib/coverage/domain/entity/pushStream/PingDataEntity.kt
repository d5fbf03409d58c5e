/*
 * Serializable ping payload extending PushStreamEntity, with optional text defaulting to null.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream

import com.selvoro.portfoliokmmlib.coverage.domain.entity.PushStreamEntity
import kotlinx.serialization.Serializable

@Serializable
data class PingDataEntity(
    val text : String? = null,
) : PushStreamEntity() {
    /**
     * Places the base class's own string form before text in the output.
     */
    override fun toString(): String {
        return "PingDataEntity(" + super.toString() + ", text = $text)"
    }
}
