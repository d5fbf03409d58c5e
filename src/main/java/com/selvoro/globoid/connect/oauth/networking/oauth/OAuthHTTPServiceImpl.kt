/*
 * Wraps the shared HttpClient for OIDC calls. Successes and failures without an HTTP response pass
 * through unchanged. For an HTTP error response, the JSON body is read for its "error" code, which
 * is mapped through OAuthError.
 */
package com.selvoro.globoid.connect.oauth.networking.oauth

import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.oauth.OAuthError
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Reads the "error" code of a refused OIDC request into the SDK's OAuth exception.
 */
internal class OAuthHTTPServiceImpl(private val httpClient: HttpClient) : OAuthHTTPService {

    override fun request(request: Request, callback: (Result<Response>) -> Unit) {
        httpClient.request(request) { result ->
            val error = result.exceptionOrNull()
            if (error is HttpResponseException) {
                val code = try {
                    // optString with a null fallback gives null when the field is missing, and a
                    // body that is not JSON is caught to null as well.
                    JSONObject(error.response.body?.string().orEmpty()).optString("error", null)
                } catch (e: Exception) {
                    null
                }
                // For example, a body of {"error":"invalid_scope"} yields InvalidScopeException,
                // while {} or plain text forwards the original HttpResponseException.
                callback(Result.failure(if (code != null) OAuthError.handling(code) else error))
            } else {
                callback(result)
            }
        }
    }
}
