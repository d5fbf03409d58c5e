/*
 * Pairs each scope constant with its literal string in value, which differs from the constant name
 * in case and spelling, such as web-origins.
 */
package com.selvoro.globoid.connect.model

internal enum class GloboIDConnectScopes(val value: String) {
    OPEN_ID("openid"),
    ADDRESS("address"),
    AUDIENCE_WORKAROUND("Audience_Workaround"),
    EMAIL("email"),
    OFFLINE_ACCESS("offline_access"),
    PHONE("phone"),
    PROFILE("profile"),
    ROLES("roles"),
    WEB_ORIGINS("web-origins"),
    GLBID("glbid"),
    GLOBOID("globoid")
}
