/*
 * Stores and reads two router configuration strings, the in-app browser URL list and the regex
 * routing list, in one private preferences file. Both values are JSON text: saveRouterConfig or
 * the single setters write them, and ContentTypeImpl and InAppBrowserImpl parse them.
 */
package com.dortavik.navigatorcore.data

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesManager {

    companion object {

        private const val SHARED_PREF_ROUTER          = "SHARED_PREF_ROUTER"
        private const val SHARED_PREF_ROUTER_KEY_IN_APP_BROWSER_URLS = "SHARED_PREF_ROUTER_KEY_IN_APP_BROWSER_URLS"
        private const val SHARED_PREF_ROUTER_KEY_REGEX_LIST           = "SHARED_PREF_ROUTER_KEY_REGEX_LIST"

        private fun getSharedPreferences(
            context: Context, sharedPreferencesName: String
        ): SharedPreferences {
            // The suffix is joined with no separator, so package com.app gives the file name
            // com.appSHARED_PREF_ROUTER.
            val key = context.packageName + sharedPreferencesName
            return context.getSharedPreferences(key, Context.MODE_PRIVATE)
        }


        fun saveRouterInAppBrowserUrls(context: Context, inAppBrowserUrls: String) {
            // apply updates the in-memory preferences at once and writes to disk later, so a load
            // right after a save already sees the new value.
            val sharedPreferences = getSharedPreferences(context, SHARED_PREF_ROUTER).edit()
            sharedPreferences.putString(SHARED_PREF_ROUTER_KEY_IN_APP_BROWSER_URLS, inAppBrowserUrls)
            sharedPreferences.apply()
        }

        fun loadRouterInAppBrowserUrls(context: Context): String? {
            val sharedPreferences = getSharedPreferences(context, SHARED_PREF_ROUTER)
            // Returns an empty string rather than null when nothing was saved yet.
            return sharedPreferences.getString(SHARED_PREF_ROUTER_KEY_IN_APP_BROWSER_URLS, "")
        }


        fun saveRouterRegexList(context: Context, regexList: String) {
            val sharedPreferences = getSharedPreferences(context, SHARED_PREF_ROUTER).edit()
            sharedPreferences.putString(SHARED_PREF_ROUTER_KEY_REGEX_LIST, regexList)
            sharedPreferences.apply()
        }

        fun loadRouterRegexList(context: Context): String? {
            val sharedPreferences = getSharedPreferences(context, SHARED_PREF_ROUTER)
            return sharedPreferences.getString(SHARED_PREF_ROUTER_KEY_REGEX_LIST, "")
        }


        /**
         * Performs two separate edits, so the two values are not written as one unit.
         */
        fun saveRouterConfig(
            context: Context, inAppBrowserUrlsJson: String, regexRouterListJson: String
        ) {
            saveRouterInAppBrowserUrls(context, inAppBrowserUrlsJson)
            saveRouterRegexList(context, regexRouterListJson)
        }

    }

}
