/*
 * Builds the OkHttp requests used by the SDK's services, turning an Android Uri into the request
 * URL and attaching headers, with an optional body or path segments. Each builder is independent
 * and keeps no state; only the empty default header set is shared.
 */
package com.selvoro.globoid.connect.core.networking

import android.net.Uri
import okhttp3.Headers
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds the OkHttp requests of the SDK's services.
 */
object Request {

    /**
     * Shared by every builder whose caller passes no headers; OkHttp Headers cannot be changed, so
     * one instance can serve all of them.
     */
    private val emptyHeaders: Headers = Headers.headersOf()

    fun buildGet(uri: Uri, headers: Headers = emptyHeaders): okhttp3.Request =
        okhttp3.Request.Builder().url(uri.toString()).headers(headers).get().build()

    /**
     * With no payload, an empty body is sent, because OkHttp needs a body for POST.
     */
    fun buildPost(
        uri: Uri,
        payload: RequestBody = ByteArray(0).toRequestBody(),
        headers: Headers = emptyHeaders
    ): okhttp3.Request =
        okhttp3.Request.Builder().url(uri.toString()).headers(headers).post(payload).build()

    fun buildPut(uri: Uri, payload: RequestBody, headers: Headers = emptyHeaders): okhttp3.Request =
        okhttp3.Request.Builder().url(uri.toString()).headers(headers).put(payload).build()

    /** With pathSegments, each one is appended to the uri (e.g. the id of what is deleted). */
    fun buildDelete(
        uri: Uri,
        pathSegments: List<String> = emptyList(),
        body: RequestBody? = null,
        headers: Headers = emptyHeaders
    ): okhttp3.Request {
        // Each segment is added with appendPath, which encodes it, so a base "/kids" with ["42"]
        // becomes "/kids/42".
        val target = pathSegments.fold(uri.buildUpon()) { builder, segment -> builder.appendPath(segment) }.build()
        // A null body gives a DELETE with no body.
        return okhttp3.Request.Builder().url(target.toString()).headers(headers).delete(body).build()
    }
}
