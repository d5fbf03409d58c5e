/*
 * Sends one user attribute to the attributes service and reports completion through a callback.
 * execute builds the endpoint from the configured environment, assembles the save request from the
 * settings' clientID, the glbID and the attribute, and passes it to the HttpClient. Any successful
 * response is reported as Result.success(Unit) without reading the body. Every failure is wrapped
 * in SaveUserAttributeException.
 */
package com.selvoro.globoid.connect.attributes.service.saveuserattributes

import com.selvoro.globoid.connect.attributes.exception.InvalidBackstageTokenException
import com.selvoro.globoid.connect.attributes.exception.SaveUserAttributeException
import com.selvoro.globoid.connect.attributes.model.GloboIDAttributesSettings
import com.selvoro.globoid.connect.attributes.networking.AttributesConfiguration
import com.selvoro.globoid.connect.attributes.networking.SaveUserAttributeRequest
import com.selvoro.globoid.connect.attributes.networking.SaveUserAttributeRequestParameters
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException

internal class SaveUserAttributeServiceImpl(
    private val httpClient: HttpClient,
    private val settings: GloboIDAttributesSettings
) : SaveUserAttributeService {

    override fun execute(parameters: SaveUserAttributeParameters, callback: (Result<Unit>) -> Unit) {
        val attributesConfiguration = AttributesConfiguration(settings.environment)
        // Unlike the get flow, this endpoint takes no glbID, so the user is identified only
        // through the request parameters.
        val attributeEndpoint = attributesConfiguration.attributeEndpoint()

        val request = SaveUserAttributeRequest.build(
            SaveUserAttributeRequestParameters(
                endpoint = attributeEndpoint,
                clientID = settings.clientID,
                glbID = parameters.glbID,
                attribute = parameters.userAttribute
            )
        )

        httpClient.request(request) { result ->
            result.fold(
                onSuccess = {
                    callback.invoke(Result.success(Unit))
                },
                onFailure = {
                    if (it is HttpResponseException) {
                        when (it.response.code) {
                            // Here a 400 gets no token-specific cause, unlike the get flow; only a
                            // 403 is tagged as an invalid backstage token, so callers can tell it
                            // apart by the exception's cause.
                            400 -> callback.invoke(Result.failure(SaveUserAttributeException(it)))
                            403 -> callback.invoke(Result.failure(SaveUserAttributeException(InvalidBackstageTokenException(it))))
                            else -> callback.invoke(Result.failure(SaveUserAttributeException(it)))
                        }
                    } else {
                        callback.invoke(Result.failure(SaveUserAttributeException(it)))
                    }
                }
            )
        }
    }
}
