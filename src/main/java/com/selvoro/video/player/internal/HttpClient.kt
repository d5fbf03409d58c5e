package com.selvoro.video.player.internal

import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** The player's HTTP transport: GET a URL, or send parameters or a body to it. */
internal interface HttpClient {
    suspend fun get(url: String, headers: Map<String, String> = emptyMap()): Response

    /** Sends [data] as the request body to [endpointUrl]. */
    suspend fun get(endpointUrl: String, data: String): Response

    /** GET when [params] is empty, else the parameters form-posted; [cookies] go in the Cookie header. */
    suspend fun request(url: String, params: Map<String, String> = emptyMap(), cookies: Map<String, String> = emptyMap()): Response
}

/** The same transport under the name the DI graph binds. */
internal typealias HttpClient2 = HttpClient

internal class OkHttpNetworkClient(
    private val client: OkHttpClient,
    private val dispatcherProvider: DispatcherProvider,
    private val userAgent: String,
) : HttpClient {

    override suspend fun get(url: String, headers: Map<String, String>): Response =
        execute(Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.get())

    override suspend fun get(endpointUrl: String, data: String): Response =
        execute(Request.Builder().url(endpointUrl).post(data.toRequestBody("application/json".toMediaType())))

    override suspend fun request(url: String, params: Map<String, String>, cookies: Map<String, String>): Response {
        val builder = Request.Builder().url(url)
        if (cookies.isNotEmpty()) builder.header("Cookie", cookies.entries.joinToString("; ") { "${it.key}=${it.value}" })
        if (params.isEmpty()) builder.get() else builder.post(FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build())
        return execute(builder)
    }

    private suspend fun execute(builder: Request.Builder): Response = withContext(dispatcherProvider.ioDispatcher) {
        try {
            client.newCall(builder.header("User-Agent", userAgent).build()).execute().use {
                Response(HttpResponseCode.fromCode(it.code), it.body?.string() ?: "")
            }
        } catch (e: IOException) {
            if (e is java.net.UnknownHostException) throw e
            throw HttpException(e)
        }
    }
}
