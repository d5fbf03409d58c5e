package com.selvoro.video.player.internal

import org.json.JSONObject

/**
 * Sends the concurrent-session heartbeat: POST {baseUrl}/heartbeat with the session. A refusal
 * whose code says the account is over its limit becomes SimultaneousAccessExceededException.
 */
internal class NetworkDataSource(
    private val httpClient: HttpClient,
    private val jsonConverter: JsonAdapter2<HeartbeatResponse>,
) : SessionSender {

    override suspend fun sendSession(baseUrl: String, session: String) {
        val response = httpClient.get(endpointUrl = "$baseUrl/heartbeat", data = JSONObject().put("session", session).toString())
        if (response.isSuccessful) return
        val heartbeat = runCatching { jsonConverter.fromJson(JSONObject(response.body)) }.getOrNull()
        if (heartbeat?.code == SIMULTANEOUS_ACCESS_EXCEEDED) {
            throw PlayerException.SimultaneousAccessExceededException(heartbeat.reason)
        }
        throw HttpException(IllegalStateException("heartbeat failed: ${response.status.code}"))
    }

    private companion object {
        const val SIMULTANEOUS_ACCESS_EXCEEDED = "simultaneous-access-exceeded"
    }
}

/** Errors the player's services report. */
internal sealed class PlayerException(message: String?) : Exception(message) {
    class SimultaneousAccessExceededException(reason: String?) : PlayerException(reason)
}

/** Reads the bitrate cap of a point of presence. */
internal interface BitrateCapFetcher {
    suspend fun fetchBitrateCap(baseUrl: String, pop: String): BitrateCapResponse

    /** Without a point of presence the service is asked for its default cap. */
    suspend fun fetch(baseUrl: String, pop: String?): BitrateCapResponse = fetchBitrateCap(baseUrl, pop ?: "")
}
