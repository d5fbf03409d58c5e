package com.selvoro.globoid.connect.oauth.openid.appauth

import com.selvoro.globoid.connect.oauth.authenticate.AuthenticateType
import com.selvoro.globoid.connect.oauth.openid.OpenIdConfiguration
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * AppAuth endpoints of the OIDC realm: sign-in uses the authorization endpoint, sign-up the
 * registrations endpoint; both exchange the code at the token endpoint.
 */
internal class ExternalUserAgentServiceConfiguration(private val openIdConfiguration: OpenIdConfiguration) {

    fun serviceConfiguration(type: AuthenticateType): AuthorizationServiceConfiguration =
        AuthorizationServiceConfiguration(
            when (type) {
                AuthenticateType.SIGN_IN -> openIdConfiguration.authorizationEndpoint
                AuthenticateType.SIGN_UP -> openIdConfiguration.registrationsEndpoint
            },
            openIdConfiguration.tokenEndpoint,
            null,
            openIdConfiguration.endSessionEndpoint
        )
}
