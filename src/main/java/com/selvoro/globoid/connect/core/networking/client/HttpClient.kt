package com.selvoro.globoid.connect.core.networking.client

import okhttp3.Request
import okhttp3.Response

/**
 * Runs a request off the caller's thread; the callback gets the response (2xx) or the error:
 * HttpResponseException for any other status, NetworkException when the call itself fails.
 */
interface HttpClient {
    fun request(request: Request, callback: (Result<Response>) -> Unit)
}
