/*
 * Describes the player environment as a metrics event whose params map carries device, OS, player
 * and application details.
 */
package com.selvoro.video.player.internal

internal data class HorizonEnvironmentSchema(
    val playerId: String,
    val playerVersion: String,
    val playerType: String,
    val os: String,
    val deviceType: String,
    val osVersion: String,
    val application: String,
    val initialSize: String,
    val deviceModel: String?,
    val networkType: String?
) : MetricsEvent {
    private val key = "player-environment-data"
    private val version = "3.0"

    /**
     * type always returns "player-environment-data" and name always returns "3.0".
     */
    override val type: String
        get() = key
    override val name: String
        get() = version
    override val params: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            put("playerId", playerId)
            put("playerVersion", playerVersion)
            put("playerType", playerType)
            put("os", os)
            put("deviceType", deviceType)
            put("osVersion", osVersion)
            put("application", application)
            put("initialSize", initialSize)
            deviceModel?.let { put("deviceModel", it) }
            networkType?.let { put("networkType", it) }
        }
}
