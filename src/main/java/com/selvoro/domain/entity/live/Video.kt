/*
 * Holds a mutable identifer and subscriberOnly flag alongside read-only programId and serviceId
 * values.
 */
package com.selvoro.domain.entity.live

data class Video(
    var identifer: Long,
    var subscriberOnly: Boolean,
    val programId: Long,
    val serviceId: Long,
)
