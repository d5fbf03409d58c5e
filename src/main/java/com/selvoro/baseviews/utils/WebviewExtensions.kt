/*
 * Sets an ID cookie on the configured domain through the global CookieManager, so pages loaded in
 * a WebView send it.
 */
package com.selvoro.baseviews.utils

import android.webkit.CookieManager
import android.webkit.WebView

object WebviewExtensions {
    private const val COOKIE_MAX_AGE_KEY = "Max-Age"
    /**
     * The lifetime is in seconds: 3600 * 24 * 90 = 7,776,000, which is 90 days.
     */
    private const val COOKIE_MAX_AGE_VALUE = 3600 * 24 * 90
    private const val COOKIE_GLOBO_DOMAIN = ".portal.example"
    private const val COOKIE_GLOBO_USER_ID_KEY = "GLBID"

    fun WebView.authenticate(globoId: String?) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.apply {
            acceptCookie()
            // Third-party cookies are turned on only for this WebView.
            setAcceptThirdPartyCookies(this@authenticate, true)
            // A null id still writes the cookie, but with an empty value.
            setCookie(
                COOKIE_GLOBO_DOMAIN,
                "$COOKIE_GLOBO_USER_ID_KEY=${globoId ?: ""}; path=/; $COOKIE_MAX_AGE_KEY=$COOKIE_MAX_AGE_VALUE"
            )
        }
    }
}
