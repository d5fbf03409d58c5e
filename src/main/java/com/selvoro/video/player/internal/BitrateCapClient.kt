/*
 * Fetches a bitrate cap by requesting the limits endpoint for a pop and parsing the body with the
 * injected adapter. A status outside 200..299 throws ResponseFailedException. Malformed JSON
 * throws JSONException, and a null adapter result throws ParseFailedException.
 */
package com.selvoro.video.player.internal

import org.json.JSONException
import org.json.JSONObject

internal class BitrateCapClient(
    private val httpClient: HttpClient2,
    private val jsonAdapter: JsonAdapter2<BitrateCapResponse>
) : BitrateCapFetcher {

    class ResponseFailedException : Exception("Couldn't receive a successful response from BitrateCapApi")
    class ParseFailedException : Exception("Couldn't parse the retrieved data from the Bitrate Cap API")

    @Throws(ResponseFailedException::class, ParseFailedException::class, JSONException::class)
    override suspend fun fetchBitrateCap(baseUrl: String, pop: String): BitrateCapResponse {
        val limitUrl = buildLimitsUrl(baseUrl, pop)

        val response = httpClient.request(limitUrl)

        if (!response.isSuccessful) {
            throw ResponseFailedException()
        }

        return parseBitrateCap(response.body) ?: throw ParseFailedException()
    }

    /**
     * The values are concatenated without encoding, so baseUrl "base" and pop "p1" give
     * "base/limits?pop=p1".
     */
    private fun buildLimitsUrl(baseUrl: String, pop: String) = "$baseUrl/limits?pop=$pop"

    private fun parseBitrateCap(json: String) = jsonAdapter.fromJson(JSONObject(json))
}
