/*
 * Parses the stored in-app browser JSON into a list of regex pattern strings with Gson.
 */
package com.dortavik.navigatorcore.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortavik.navigatorcore.data.SharedPreferencesManager

class InAppBrowserImpl : InAppBrowser {
    override fun getUrls(context: Context): List<String>? {
        val type = object : TypeToken<List<String>>() {}.type
        val json = SharedPreferencesManager.loadRouterInAppBrowserUrls(context)
        // When nothing is stored, the loaded string is empty and Gson returns null for it.
        return Gson().fromJson(json, type)
    }
}
