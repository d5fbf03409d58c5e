/*
 * Returns the type of the first routing rule whose regex matches the whole URL, ignoring case, or
 * null when no rule matches.
 */
package com.dortavik.navigatorcore.utils

import android.content.Context
import com.apollographql.apollo.sample.GetUrisByTenantIdQuery

object ContentTypeHub {
    const val LIVE = "live"
    const val MULTICONTENT = "multicontent"
    internal var regexRouterList = listOf<GetUrisByTenantIdQuery.RegexRouterList>()

    fun getContentType(context: Context, url: String, contentType: ContentType): String? {
        // Uses the in-memory RegexUtilsImpl rules when that list is non-empty, otherwise the rules
        // from contentType, and keeps the chosen list in regexRouterList.
        regexRouterList = RegexUtilsImpl.regexUriList.takeIf {
            it.isNotEmpty()
        } ?: contentType.getRegexList(context)

        regexRouterList.forEach { routerItem ->
            if (RegexUtilsImpl().matches(routerItem.regex(), url)) {
                return routerItem.type()
            }
        }

        return null
    }
}
