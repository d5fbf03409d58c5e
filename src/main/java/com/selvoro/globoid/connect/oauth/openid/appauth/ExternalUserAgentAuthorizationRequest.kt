/*
 * Builds an AppAuth authorization-code request for the configured client and redirect URI, with
 * endpoints chosen by environment and authentication type. Each Builder setter updates the wrapped
 * AppAuth builder and returns itself for chaining. build wraps the finished request, and only
 * Builder can reach this class's private constructor.
 */
package com.selvoro.globoid.connect.oauth.openid.appauth

import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.oauth.authenticate.AuthenticateType
import com.selvoro.globoid.connect.oauth.openid.OpenIdConfiguration
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration

internal class ExternalUserAgentAuthorizationRequest private constructor(
    val authorizationRequest: AuthorizationRequest,
) {

    class Builder(globoIdSettings: GloboIdConnectSettings, type: AuthenticateType) {
        /**
         * Resolved once per Builder from the environment's endpoints and the authentication type.
         */
        private val externalUserAgentServiceConfiguration: AuthorizationServiceConfiguration =
            ExternalUserAgentServiceConfiguration(
                OpenIdConfiguration(globoIdSettings.environment),
            ).serviceConfiguration(type)
        private var authorizationRequestBuilder: AuthorizationRequest.Builder

        init {
            authorizationRequestBuilder = AuthorizationRequest.Builder(
                externalUserAgentServiceConfiguration,
                globoIdSettings.clientID,
                RESPONSE_TYPE_CODE,
                globoIdSettings.redirectUri,
            )
        }

        fun setPrompt(prompt: List<String>): Builder {
            authorizationRequestBuilder = authorizationRequestBuilder.setPromptValues(prompt)
            return this
        }

        fun setAdditionalParameters(additionalParameters: Map<String, String>): Builder {
            // Copies the caller's map and forces platform to android-app, overwriting any value
            // the caller gave. For example, {lang=pt} becomes {lang=pt, platform=android-app}. The
            // platform parameter is added only when this setter is called.
            val map = additionalParameters.toMutableMap()
            map[PLATFORM_PARAM_KEY] = PLATFORM_PARAM_VALUE
            authorizationRequestBuilder = authorizationRequestBuilder.setAdditionalParameters(map)
            return this
        }

        fun setScopes(vararg requestedScopes: String): Builder {
            // openid and profile are always requested, and the set drops duplicates, so
            // setScopes("email", "openid") yields openid, profile and email.
            val scopes = mutableSetOf("openid", "profile")
            scopes.addAll(requestedScopes)
            authorizationRequestBuilder = authorizationRequestBuilder.setScopes(scopes)
            return this
        }

        fun build(): ExternalUserAgentAuthorizationRequest {
            val authorizationRequest = authorizationRequestBuilder.build()
            return ExternalUserAgentAuthorizationRequest(authorizationRequest)
        }
    }

    companion object {
        const val PLATFORM_PARAM_KEY = "platform"
        const val PLATFORM_PARAM_VALUE = "android-app"
        const val RESPONSE_TYPE_CODE = "code"
    }
}
