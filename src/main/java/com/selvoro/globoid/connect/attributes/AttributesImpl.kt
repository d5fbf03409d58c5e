/*
 * Looks up the signed-in account's tokens and forwards attribute reads and writes to HTTP services
 * keyed by the token's glbId. Each public method asks AccountService for tokens. A private process
 * method then builds a fresh service, with a new HttpClientImpl and settings that combine the
 * connect environment with the attributes client ID, and passes the caller's callback straight to
 * it. A failed lookup, missing tokens and a token without glbId all become
 * NotAuthenticatedException, so the lookup's own error is not passed on.
 */
package com.selvoro.globoid.connect.attributes

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.attributes.model.GloboIDAttributesSettings
import com.selvoro.globoid.connect.attributes.model.GloboIDUserAttribute
import com.selvoro.globoid.connect.attributes.service.getuserattributes.GetUserAttributesParameters
import com.selvoro.globoid.connect.attributes.service.getuserattributes.GetUserAttributesServiceImpl
import com.selvoro.globoid.connect.attributes.service.saveuserattributes.SaveUserAttributeParameters
import com.selvoro.globoid.connect.attributes.service.saveuserattributes.SaveUserAttributeServiceImpl
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.networking.client.HttpClientImpl
import com.selvoro.globoid.connect.oauth.exception.NotAuthenticatedException

/**
 * Keeps no state beyond its constructor arguments, so calls do not affect one another.
 */
internal class AttributesImpl(
    private val accountService: AccountService,
    private val settings: GloboIdConnectSettings,
    private val globoIDAttributesSettings: GloboIDAttributesSettings
) : Attributes {
    override fun getUserAttributes(callback: GetAttributesCompletion) {
        // The callback runs on whatever thread AccountService uses, since nothing here switches
        // threads.
        accountService.getGloboTokensFromAccount { result ->
            if (result.exceptionOrNull() == null) {
                val globoTokens = result.getOrNull()
                if (globoTokens != null) {
                    processGetUserAttributes(globoTokens, callback)
                } else {
                    callback.invoke(Result.failure(NotAuthenticatedException()))
                }
            } else {
                callback.invoke(Result.failure(NotAuthenticatedException()))
            }
        }
    }

    private fun processGetUserAttributes(
        globoTokens: GloboIdConnectTokens,
        callback: GetAttributesCompletion
    ) {
        // A token set with a null glbId stops here, and no request is sent.
        globoTokens.glbId?.let { glbId ->
            val service = GetUserAttributesServiceImpl(
                httpClient = HttpClientImpl(),
                settings = GloboIDAttributesSettings(
                    settings.environment,
                    globoIDAttributesSettings.clientID
                )
            )
            // The caller's callback is handed over unchanged, so the service's success or failure
            // reaches the caller as it is.
            service.execute(
                parameters = GetUserAttributesParameters(glbId = glbId),
                completion = callback
            )
        } ?: callback.invoke(Result.failure(NotAuthenticatedException()))
    }

    override fun saveUserAttributes(
        userAttribute: GloboIDUserAttribute,
        callback: SaveAttributesCompletion
    ) {
        // Uses the same token lookup and failure mapping as getUserAttributes.
        accountService.getGloboTokensFromAccount { result ->
            if (result.exceptionOrNull() == null) {
                val globoTokens = result.getOrNull()
                if (globoTokens != null) {
                    processSaveUserAttributes(userAttribute, globoTokens, callback)
                } else {
                    callback.invoke(Result.failure(NotAuthenticatedException()))
                }
            } else {
                callback.invoke(Result.failure(NotAuthenticatedException()))
            }
        }
    }

    private fun processSaveUserAttributes(
        userAttribute: GloboIDUserAttribute,
        globoTokens: GloboIdConnectTokens,
        callback: SaveAttributesCompletion
    ) {
        globoTokens.glbId?.let { glbId ->
            val service = SaveUserAttributeServiceImpl(
                httpClient = HttpClientImpl(),
                settings = GloboIDAttributesSettings(
                    settings.environment,
                    globoIDAttributesSettings.clientID
                )
            )
            // The clientID goes into both the service settings and the request parameters.
            service.execute(
                parameters = SaveUserAttributeParameters(
                    clientID = globoIDAttributesSettings.clientID,
                    glbId = glbId,
                    userAttribute = userAttribute
                ),
                completion = callback
            )
        } ?: callback.invoke(Result.failure(NotAuthenticatedException()))
    }
}
