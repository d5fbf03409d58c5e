/*
 * Packages one player error as a MetricsEvent. The constructor values go into a string-keyed map
 * exposed as params; type is the fixed event name and name is the fixed version. equals, hashCode
 * and toString use the eight constructor values, not the map.
 */
package com.selvoro.video.player.internal

internal class HorizonErrorSchema(
    private val videoSessionId: String,
    private val playerId: String,
    private val code: String,
    private val clientCode: String,
    private val extraData: String,
    private val message: String,
    private val kind: String,
    private val videoId: Int
) : MetricsEvent {
    private val eventName: String = "player-errors"

    /**
     * Property initialisers run top to bottom, so this map must be set before params, which reads
     * it. Declaring params first would leave it null. videoId is the only non-string value and is
     * stored boxed.
     */
    private val data: MutableMap<String, Any> = mutableMapOf<String, Any>().also {
        it["playerId"] = playerId
        it["videoSessionId"] = videoSessionId
        it["code"] = code
        it["clientCode"] = clientCode
        it["extraData"] = extraData
        it["message"] = message
        it["kind"] = kind
        it["videoId"] = videoId
    }

    private val version = "2.2"

    /**
     * name carries the version string and type carries the event name.
     */
    override val name = version
    override val type = eventName
    /**
     * Same map object as data, exposed through a read-only type.
     */
    override val params: Map<String, Any> = data

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizonErrorSchema) return false
        // Leaves out name, type and the map, because they are constant or derived from the
        // compared values.
        return this.videoSessionId == other.videoSessionId
                && this.playerId == other.playerId
                && this.code == other.code
                && this.clientCode == other.clientCode
                && this.extraData == other.extraData
                && this.message == other.message
                && this.kind == other.kind
                && this.videoId == other.videoId
    }

    override fun hashCode(): Int {
        var result = videoSessionId.hashCode()
        result = 31 * result + playerId.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + clientCode.hashCode()
        result = 31 * result + extraData.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + videoId.hashCode()
        return result
    }

    override fun toString(): String {
        return "HorizonErrorSchema(" +
                "videoSessionId=$videoSessionId, " +
                "playerId=$playerId, " +
                "code=$code, " +
                "clientCode=$clientCode, " +
                "extraData=$extraData, " +
                "message=$message, " +
                "kind=$kind, " +
                "videoId=$videoId" +
                ")"
    }
}
