/*
 * Internal exception that carries the OkHttp Response it was raised for.
 */
package com.selvoro.globoid.connect.core.networking.error

import okhttp3.Response

internal class HttpResponseException(val response: Response) : Exception()
