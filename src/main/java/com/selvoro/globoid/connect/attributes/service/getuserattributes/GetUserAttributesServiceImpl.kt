/*
 * Fetches a user's attributes over HTTP and reports them through a callback. execute derives the
 * endpoint from the configured environment and the glbID, builds the request and hands it to the
 * HttpClient. A successful response body is parsed by toAttributes into GloboIDUserAttribute
 * objects. HTTP failures are wrapped in GetUserAttributesException with a cause chosen by status
 * code. Success, parse failure and HTTP failure all reach the same callback as a Result.
 */
package com.selvoro.globoid.connect.attributes.service.getuserattributes

import com.selvoro.globoid.connect.attributes.exception.GetUserAttributesException
import com.selvoro.globoid.connect.attributes.exception.InvalidBackstageTokenException
import com.selvoro.globoid.connect.attributes.exception.InvalidSessionTokenException
import com.selvoro.globoid.connect.attributes.model.GloboIDAttributesSettings
import com.selvoro.globoid.connect.attributes.model.GloboIDUserAttribute
import com.selvoro.globoid.connect.attributes.networking.AttributesConfiguration
import com.selvoro.globoid.connect.attributes.networking.GetUserAttributeRequest
import com.selvoro.globoid.connect.attributes.networking.GetUserAttributeRequestParameters
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody

internal class GetUserAttributesServiceImpl(
    private val httpClient: HttpClient,
    private val settings: GloboIDAttributesSettings
) : GetUserAttributesService {

    override fun execute(parameters: GetUserAttributesParameters, callback: (Result<List<GloboIDUserAttribute>>) -> Unit) {
        val attributesConfiguration = AttributesConfiguration(settings.environment)
        // The glbID is used twice: once to build the endpoint and again in the request parameters.
        val attributeEndpoint = attributesConfiguration.attributeEndpoint(parameters.glbID)

        val request = GetUserAttributeRequest.build(
            GetUserAttributeRequestParameters(
                endpoint = attributeEndpoint,
                glbID = parameters.glbID
            )
        )

        httpClient.request(request) { result ->
            result.fold(
                onSuccess = {
                    // Parsing failures are reported to the callback as a failed result
                    val attributes = try {
                        // A null body makes the !! throw, and the catch turns that, like any parse
                        // error, into a failed result instead of letting it escape the HTTP
                        // callback.
                        Result.success(it.body!!.toAttributes())
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                    callback.invoke(attributes)
                },
                onFailure = {
                    if (it is HttpResponseException) {
                        // A 400 is tagged as an invalid session token and a 403 as an invalid
                        // backstage token, so callers can tell them apart by the cause; for
                        // example, a 403 yields
                        // GetUserAttributesException(InvalidBackstageTokenException(original)).
                        when (it.response.code) {
                            400 -> callback.invoke(Result.failure(GetUserAttributesException(InvalidSessionTokenException(it))))
                            403 -> callback.invoke(Result.failure(GetUserAttributesException(InvalidBackstageTokenException(it))))
                            else -> callback.invoke(Result.failure(GetUserAttributesException(it)))
                        }
                    } else {
                        // A failure that is not an HttpResponseException is wrapped directly, with
                        // no token-specific cause.
                        callback.invoke(Result.failure(GetUserAttributesException(it)))
                    }
                }
            )
        }
    }

    /**
     * Expects a JSON object keyed by attribute name whose values are objects holding a "value"
     * field; for example, {"nickname":{"value":"joe"}} becomes GloboIDUserAttribute("nickname",
     * ["joe"]). A string becomes a one-item list and an array is taken as the list, while a
     * missing or other-typed value throws GetUserAttributesException(null), which execute reports
     * as a failed result.
     */
    private fun ResponseBody.toAttributes(): List<GloboIDUserAttribute> {
        val type = object : TypeToken<Map<String, Map<String, Any>>>() {}.type
        val gson = Gson()
        // OkHttp's string() consumes the body, so it can be read only once.
        val attributes: Map<String, Map<String, Any>> = gson.fromJson(string(), type)
        return attributes.map { entry ->
            val value: List<String> = when (val value = entry.value["value"]) {
                is String -> listOf(value)
                is List<*> -> value as List<String>
                else -> throw GetUserAttributesException(null)
            }
            GloboIDUserAttribute(entry.key, value)
        }
    }
}
