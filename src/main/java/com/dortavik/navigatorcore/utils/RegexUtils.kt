/*
 * Declares the URL helpers used for routing: regex matching, normalization, and in-app browser,
 * tenant host, native screen and ghtml checks.
 */
package com.dortavik.navigatorcore.utils

import android.content.Context

interface RegexUtils {
    fun matches(regexPattern: String?, uri: String): Boolean
    fun normalizeUrl(uri: String): String
    fun isInAppBrowserUrl(uri: String, context: Context): Boolean
    fun isUrlFromTenant(tenantId: String, uri: String): Boolean
    fun isNativeScreen(uri: String, pattern: String): Boolean
    fun containsGhtmlSuffix(uri: String): Boolean
}
