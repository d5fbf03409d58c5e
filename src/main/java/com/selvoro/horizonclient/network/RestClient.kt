/*
 * Wraps HttpURLConnection so that callers such as IDManager judge a Response's code and body
 * themselves. post and get share one request path: it sets the method, timeouts and headers, lets
 * post write its body, reads whichever stream carries the reply, and disconnects in a finally
 * block even when a step throws.
 */
package com.selvoro.horizonclient.network

import java.net.HttpURLConnection
import java.net.URL

/**
 * Plain HTTP calls for the client; any status comes back as a Response, only I/O failures throw.
 */
class RestClient(
    private val connectTimeoutMs: Int = 15_000,
    private val readTimeoutMs: Int = 15_000,
) {
    class Response(val code: Int, val body: String)

    fun post(url: URL, contentType: String, body: String, headers: Map<String, String>): Response =
        request("POST", url, headers) { connection ->
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", contentType)
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        }

    fun get(url: URL, headers: Map<String, String>): Response = request("GET", url, headers) {}

    private fun request(
        method: String,
        url: URL,
        headers: Map<String, String>,
        writeBody: (HttpURLConnection) -> Unit,
    ): Response {
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = connectTimeoutMs
            connection.readTimeout = readTimeoutMs
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            writeBody(connection)
            val code = connection.responseCode
            // Below 400 the reply is in inputStream. A 4xx or 5xx reply carries it in errorStream,
            // which can be null, and then the body reads as empty text.
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() } ?: ""
            return Response(code, text)
        } finally {
            connection.disconnect()
        }
    }
}
