package com.selvoro.video.player.internal

import java.net.URLEncoder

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
        this.entries.map {
            "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value.toString(), "UTF-8")}"
        }.reduce { acc, param -> "$acc&$param" }.let { params ->
            "$baseUrl$requestType?$params".also {
                PlayerLogger.logDebug("Horizon url", it)
            }
        }

    /**
     * Splits on ";" and each cookie on its first "=", so "k=v; j=w" becomes {k=v, j=w}. Null gives an empty map.
     */
    private fun parseCookies(cookies: String?): Map<String, String> =
        cookies?.split(";")?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?.associate { it.substringBefore("=") to it.substringAfter("=", "") } ?: emptyMap()

    override suspend fun sendRequest(cookies: String?, params: Map<String, *>, requestType: String) {
        httpClient.request(
            url = params.buildUrl(requestType = requestType),
            cookies = parseCookies(cookies = cookies)
        )
    }
}
