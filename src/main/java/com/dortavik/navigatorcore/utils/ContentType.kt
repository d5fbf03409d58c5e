/*
 * Supplies the regex-to-type routing rules for a given context.
 */
package com.dortavik.navigatorcore.utils

import android.content.Context
import com.apollographql.apollo.sample.GetUrisByTenantIdQuery

interface ContentType {
    fun getRegexList(context: Context): List<GetUrisByTenantIdQuery.RegexRouterList>
}
