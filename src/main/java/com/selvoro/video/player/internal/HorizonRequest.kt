package com.selvoro.video.player.internal

/**
 * This class implements a [NetworkRequester] that uses a [HttpClient] as the transport.
 * */
internal class HorizonRequest(
    private val httpClient: HttpClient,
    private val baseUrl: String
) : NetworkRequester {

    /**
     * Params must be non-empty, since reduce throws on an empty collection. For example, {a=1,
     * b=x} with type "ev" gives baseUrl + "ev?a=1&b=x".
     */
    private fun Map<String, *>.buildUrl(requestType: String): String =
        this.entries.map { "${it.key}=${it.value}" }.reduce { acc, param -> "$acc&$param" }.let { params ->
            "$baseUrl$requestType?$params".also {
                PlayerLogger.logDebug("Horizon url", it)
            }
        }

    /**
     * Splits on "=" and pairs neighbouring parts, so "k=v" becomes {k=v}. Null gives an empty map.
     */
    private fun parseCookies(cookies: String?): Map<String, String> =
        cookies?.split("=")?.zipWithNext()?.toMap() ?: emptyMap()

    override suspend fun sendRequest(cookies: String?, params: Map<String, *>, requestType: String) {
        httpClient.request(
            url = params.buildUrl(requestType = requestType),
            cookies = parseCookies(cookies = cookies)
        )
    }
}
