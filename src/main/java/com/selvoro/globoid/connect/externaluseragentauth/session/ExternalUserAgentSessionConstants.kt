package com.selvoro.globoid.connect.externaluseragentauth.session

/**
 * Redirects that end a browser session: the page sends the browser to one of them, and the app's
 * ExternalUserAgentSessionActivity (registered for the scheme) receives it.
 */
object ExternalUserAgentSessionConstants {
    const val SCHEME = "globoid-sdk-session"
    const val EXTRA_URL = "externalUserAgentSession"
    const val redirectUrl = "$SCHEME:/session"
    const val deviceActivationRedirectUrl = "$SCHEME:/device-activation"
    /** Query parameter of the redirect telling a failed session apart ("error=..."). */
    const val ERROR_PARAMETER = "error"
}
