/*
 * Reads the stored regex routing JSON and parses it with Gson into RegexRouterList objects,
 * returning an empty list when parsing throws.
 */
package com.dortavik.navigatorcore.utils

import android.content.Context
import com.apollographql.apollo.sample.GetUrisByTenantIdQuery
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortavik.navigatorcore.data.SharedPreferencesManager

class ContentTypeImpl : ContentType {

    override fun getRegexList(context: Context): List<GetUrisByTenantIdQuery.RegexRouterList> {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds RegexRouterList items.
        val type = object : TypeToken<List<GetUrisByTenantIdQuery.RegexRouterList>>() {}.type
        val json = SharedPreferencesManager.loadRouterRegexList(context)
        return try {
            Gson().fromJson(json, type)
        } catch (ex: Exception) {
            emptyList()
        }
    }

}
