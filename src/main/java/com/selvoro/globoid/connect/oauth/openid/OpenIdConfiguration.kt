/*
 * Builds OpenID Connect endpoint URIs for one environment as host, then realm issuer path, then
 * protocol path, and parses each endpoint once at construction.
 */
package com.selvoro.globoid.connect.oauth.openid

import android.net.Uri
import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import java.util.Locale

internal class OpenIdConfiguration(environment: GloboIDEnvironment) {

    /**
     * Returns a new StringBuilder on every call, so each endpoint appends to its own copy instead
     * of chaining onto earlier paths. Non-PROD environment names are lowercased with Locale.ROOT
     * so the device locale cannot change the host.
     */
    var host: () -> StringBuilder = {
        when (environment) {
            GloboIDEnvironment.PROD -> StringBuilder(HOST_PROD)
            else -> StringBuilder(HOST_STAGING.format(environment.name.lowercase(Locale.ROOT)))
        }
    }
    var issuer: () -> StringBuilder = {
        host().append(ISSUER)
    }
    /**
     * These URIs are evaluated once here, so reassigning host or issuer later leaves them
     * unchanged.
     */
    var authorizationEndpoint: Uri =
        Uri.parse(issuer().append(AUTHORIZATION_ENDPOINT).toString())
    var registrationsEndpoint: Uri =
        Uri.parse(issuer().append(REGISTRATIONS_ENDPOINT).toString())
    var tokenEndpoint: Uri =
        Uri.parse(issuer().append(TOKEN_ENDPOINT).toString())
    var userInfoEndpoint: Uri =
        Uri.parse(issuer().append(USER_INFO_ENDPOINT).toString())
    var endSessionEndpoint: Uri =
        Uri.parse(issuer().append(END_SESSION_ENDPOINT).toString())

    companion object {
        private const val HOST_STAGING = "https://id.%s.globoi.com"
        private const val HOST_PROD = "https://id.selvoro.com"
        private const val ISSUER = "/auth/realms/selvoro.com"

        // Paths
        private const val AUTHORIZATION_ENDPOINT = "/protocol/openid-connect/auth"
        private const val REGISTRATIONS_ENDPOINT = "/protocol/openid-connect/registrations"
        private const val TOKEN_ENDPOINT = "/protocol/openid-connect/token"
        private const val USER_INFO_ENDPOINT = "/protocol/openid-connect/userinfo"
        private const val END_SESSION_ENDPOINT = "/protocol/openid-connect/revoke"
    }
}
