/*
 * Supplies the URL patterns that RegexUtilsImpl checks for in-app browser URLs.
 */
package com.dortavik.navigatorcore.utils

import android.content.Context

interface InAppBrowser {
    fun getUrls(context: Context): List<String>?
}
