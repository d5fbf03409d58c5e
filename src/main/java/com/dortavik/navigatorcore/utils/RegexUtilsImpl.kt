/*
 * Implements the routing URL checks. isInAppBrowserUrl, isUrlFromTenant and containsGhtmlSuffix
 * first normalize the URL by dropping the fragment, trimming whitespace and removing a trailing
 * slash. The public companion lists act as shared overrides whenever they are non-empty:
 * isInAppBrowserUrl otherwise falls back to the stored in-app browser patterns, and ContentTypeHub
 * otherwise falls back to the stored routing rules.
 */
package com.dortavik.navigatorcore.utils

import android.content.Context
import com.apollographql.apollo.sample.GetUrisByTenantIdQuery
import kotlin.text.Regex
import kotlin.text.RegexOption

class RegexUtilsImpl : RegexUtils {

    companion object {
        var ignoredUriList: List<String> = emptyList()
        var regexUriList: List<GetUrisByTenantIdQuery.RegexRouterList> = emptyList()
    }

    private val GHTML_SUFFIX = ".ghtml"
    private val GLOBO_DOMAIN = ".portal.example"
    private val NORMALIZE_PATTERN = "/$"
    private val SCHEME_PREFIX = Regex("^([a-z][a-z0-9+.-]*:)?//", RegexOption.IGNORE_CASE)
    internal var inAppBrowser: InAppBrowser = InAppBrowserImpl()

    override fun isInAppBrowserUrl(uri: String, context: Context): Boolean {
        val ignoredUrlList = ignoredUriList.takeIf {
            it.isNotEmpty()
        } ?: inAppBrowser.getUrls(context).orEmpty()

        ignoredUrlList.forEach { regexPattern ->
            if (matches(regexPattern, normalizeUrl(uri))) return true
        }
        return false
    }

    override fun isUrlFromTenant(tenantId: String, uri: String): Boolean {
        val tenantHost = "$tenantId$GLOBO_DOMAIN"
        val host = hostOf(normalizeUrl(uri))
        return host.equals(tenantHost, ignoreCase = true) ||
                host.endsWith(".$tenantHost", ignoreCase = true)
    }

    private fun hostOf(uri: String): String {
        val authority = uri.replaceFirst(SCHEME_PREFIX, "")
            .substringBefore('/')
            .substringBefore('?')
            .substringBefore('#')
            .substringBefore('\\')
        return authority.substringAfterLast('@').substringBefore(':').trimEnd('.')
    }

    override fun isNativeScreen(uri: String, pattern: String): Boolean {
        return uri.contains(pattern)
    }

    override fun containsGhtmlSuffix(uri: String): Boolean {
        return normalizeUrl(uri).contains(GHTML_SUFFIX, ignoreCase = true)
    }

    override fun matches(regexPattern: String?, uri: String): Boolean {
        var result = false

        regexPattern?.let {
            if (it.isNotEmpty()) {
                // A null or empty pattern gives false; otherwise the pattern is compiled on each
                // call and must match the entire URI, not just a substring.
                if (Regex(it, RegexOption.IGNORE_CASE).matches(uri)) {
                    result = true
                }
            }
        }
        return result
    }

    override fun normalizeUrl(uri: String): String {
        uri
            .split('#')[0]
            .trim()
            .replace(NORMALIZE_PATTERN.toRegex(RegexOption.IGNORE_CASE), "")
            .let {
                return it
            }
    }

}
