/*
 * Packs one network-monitoring sample into a metrics event typed "player-network-monitoring". The
 * map is built once in init. The bitrate, timestamp and bandwidth go into a one-element
 * "measurements" list, and the other fields sit at the top level.
 */
package com.selvoro.video.player.internal

internal data class HorizonNetworkMonitoringSchema(
    private val counter: Int,
    private val bufferingTime: Int,
    private val nominalBitrate: Int,
    private val timestamp: Long,
    private val videoSessionId: String,
    private val decodedFrames: Int,
    private val droppedFrames: Int,
    private val domainHost: String,
    private val pop: String?,
    private val bandwidth: Long
): MetricsEvent {
    override val name = "6.0"
    override val type = "player-network-monitoring"

    override val params: Map<String, Any>

    init {
        params = mutableMapOf<String, Any>(
            "bufferingTime" to bufferingTime,
            "counter" to counter,
            "decodedFrames" to decodedFrames,
            "droppedFrames" to droppedFrames,
            "domainHost" to domainHost,
            "measurements" to listOf(mapOf(
                "nominalBitrate" to nominalBitrate,
                "timestamp" to timestamp,
                "bandwidth" to bandwidth
            )),
            "videoSessionId" to videoSessionId
        ).apply {
            // "pop" is left out entirely when null, since the map only holds non-null values.
            pop?.let {
                this["pop"] = it
            }
        }
    }
}
