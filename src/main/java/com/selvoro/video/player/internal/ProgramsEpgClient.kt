/*
 * Fetches the program schedule for one transmission and time window over HTTP and turns the body
 * into a ProgramSchedule through the JSON adapter. A non-successful response raises
 * ConnectionException2, and a null adapter result raises ParseException2. A body that is not valid
 * JSON escapes as the JSONException thrown by the JSONObject constructor.
 */
package com.selvoro.video.player.internal

import org.json.JSONException
import org.json.JSONObject

internal class ProgramsEpgClient(
    private val jsonAdapter: JsonAdapter2<ProgramSchedule>,
    private val httpClient: HttpClient2,
    endpoint: String = "https://epg-api.example",
): ProgramRepository {
    private val baseUrl = endpoint + "/v2/programs/"

    class ConnectionException2: Exception("Couldn't connect and retrieve data from the EPG API for the provided arguments")

    class ParseException2: Exception("Couldn't parse the retrieved data from the EPG API for the provided arguments")

    @Throws(JSONException::class)
    private fun parseProgram(json: String): ProgramSchedule? {
        val jsonObject = JSONObject(json)
        return jsonAdapter.fromJson(jsonObject)
    }

    private fun buildUrl(transmissionId: Int, timeWindow: LongRange): String =
        "$baseUrl?transmission_id=$transmissionId&start_time=${timeWindow.first}&end_time=${timeWindow.last}"

    @Throws(ParseException2::class, ConnectionException2::class, JSONException::class)
    override suspend fun fetchPrograms(transmissionId: Int, timeWindow: LongRange): ProgramSchedule {
        val response = httpClient.get(buildUrl(transmissionId, timeWindow))
        if (!response.isSuccessful) {
            throw ConnectionException2()
        }
        val program = parseProgram(response.body)
        return program ?: throw ParseException2()
    }
}
