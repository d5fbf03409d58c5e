/*
 * Adds the webview channel and mobile platform query parameters to a URL.
 */
package com.dortavik.navigatorcore.utils

class NavigatorUtils {
    companion object {
        internal var customUrl: CustomUrl = CustomUrlImpl()

        fun createCustomUrl(url: String): String {
            val hasEqualsSign = url.contains("?")
            val segment = "channel=webview&platform=mobile"
            // For example, a?x=1 becomes a?x=1&channel=webview&platform=mobile.
            return "$url${if (hasEqualsSign) "&" else "?"}$segment"
        }
    }
}
