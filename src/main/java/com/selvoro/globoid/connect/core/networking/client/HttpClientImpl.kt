/*
 * Runs requests on OkHttp's asynchronous queue and sorts each outcome into one Result for the
 * callback. The callback runs on an OkHttp worker thread, not on the caller's thread.
 */
package com.selvoro.globoid.connect.core.networking.client

import com.selvoro.globoid.connect.core.networking.di.OkHttpClientProvider
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.core.networking.error.NetworkException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp client; a requestTimeOut above 0 limits each call (milliseconds).
 */
internal class HttpClientImpl(requestTimeOut: Long = 0) : HttpClient {

    /**
     * A timeout of 0 or below uses the provider's default client; a positive value, in
     * milliseconds, gets a client limited to that time per call.
     */
    private val okHttpClient: OkHttpClient =
        if (requestTimeOut > 0) OkHttpClientProvider.provideOkHttpClientWithRequestTimeout(requestTimeOut)
        else OkHttpClientProvider.provideOkHttpClient()

    override fun request(request: Request, callback: (Result<Response>) -> Unit) {
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // An IOException (no connection, timeout, cancel) is wrapped in NetworkException,
                // so callers can tell it apart from an HTTP error status.
                callback(Result.failure(NetworkException(e)))
            }

            override fun onResponse(call: Call, response: Response) {
                // isSuccessful means a status from 200 to 299; for example, 302 or 404 goes to the
                // failure branch.
                if (response.isSuccessful) {
                    callback(Result.success(response))
                } else {
                    // The response is passed on still open inside the exception; whoever reads it
                    // must close its body.
                    callback(Result.failure(HttpResponseException(response)))
                }
            }
        })
    }
}
