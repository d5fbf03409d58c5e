/*
 * Describes a live broadcast and its stream lists; method defaults to "create" when omitted.
 */
package com.selvoro.domain.entity.live

data class Broadcast(
    var id: String?,
    var status: String?,
    val period: String?,
    val videoStreamings: List<VideoStreaming>?,
    val videoStreamingsPostGame: List<VideoStreaming>?,
    var method: String? = "create"
)
