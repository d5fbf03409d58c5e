/*
 * Adds cookies from the process-wide default CookieHandler to each outgoing OkHttp request. For
 * each request, only the Cookie and Cookie2 entries the handler returns for the URL are copied in
 * as headers. If there is no default handler or loading fails, the request goes on unchanged.
 */
package com.selvoro.video.player.internal

import java.io.IOException
import java.net.CookieHandler
import java.net.URI
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class CookieInterceptor : Interceptor {
    /**
     * Best-effort attempt at loading cookies for the specified [URI].
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    private fun loadCookies(uri: URI): Map<String, List<String>> =
        CookieHandler.getDefault()
            ?.let { handler ->
                try {
                    // The handler is given no request headers. An IOException yields null, which
                    // orEmpty turns into no cookies.
                    handler.get(uri, emptyMap())
                } catch (e: IOException) {
                    // Cookies could not be loaded; none are added.
                    null
                }
            }
            ?.filter { isCookieHeader(it.key) }
            .orEmpty()

    private fun addCookieHeaders(
        builder: Request.Builder,
        name: String,
        values: List<String>
    ) {
        // One header is added per value
        values.forEach { value ->
            builder.addHeader(name, value)
        }
    }

    private fun isCookieHeader(key: String) = key.equals("Cookie", ignoreCase = true) ||
        key.equals("Cookie2", ignoreCase = true)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // The original request is untouched. Headers go on a copy built from it, and that copy is
        // what proceeds down the chain.
        loadCookies(request.url.toUri()).forEach { (name, values) ->
            addCookieHeaders(builder, name, values)
        }
        return chain.proceed(builder.build())
    }
}
