/*
 * Implements HitsApi with plain GET requests through HttpClient2, building each URL from path
 * segments and adding a fixed type=app query.
 */
package com.selvoro.video.player.internal

internal class HitsApiClient(
    private val httpClient: HttpClient2,
) : HitsApi {

    companion object {
        const val TYPE = "type"
        const val TYPE_VALUE = "app"
    }

    class HitsApiException : Exception("Couldn't receive a successful response " +
            "from HitsApi")

    override suspend fun validateClientSignature(
        baseUrl: String,
        videoId: Int,
        programId: Int,
        clientSignature: String,
    ) {
        /**
         * Example: base, video 10, program 20 and signature abc give base/10/20/abc?type=app, and
         * the values are inserted without encoding.
         */
        val endPoint =
            "$baseUrl/$videoId/$programId/$clientSignature?$TYPE=$TYPE_VALUE"

        val response = httpClient.get(url = endPoint)

        /**
         * Any unsuccessful response throws HitsApiException, and a success returns nothing.
         */
        if (!response.isSuccessful) {
            throw HitsApiException()
        }
    }

    override suspend fun fetchProgramHits(baseUrl: String, videoId: Int, programId: Int): String {
        val endpoint = "$baseUrl/$videoId/$programId?$TYPE=$TYPE_VALUE"

        val response = httpClient.get(url = endpoint)

        // On success the response body is returned as the raw hits text.
        if (!response.isSuccessful) {
            throw HitsApiException()
        }

        return response.body
    }
}
