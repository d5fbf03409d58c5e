/*
 * Lazily builds a user-agent string of the form app label/version name followed by the http.agent
 * system property, trimmed at both ends. If reading package data throws, the error is logged and
 * the value stays empty. The companion builds a default from BaseObject.applicationContext the
 * first time it is accessed.
 */
package com.selvoro.video.player.internal

import android.content.Context
import io.meltaria.player.base.BaseObject

internal class UserAgentProvider(private val context: Context) {

    companion object {
        private val defaultUserAgent: String by lazy {
            UserAgentProvider(BaseObject.applicationContext).userAgent
        }
    }

    val userAgent: String by lazy {
        var result = ""
        try {
            with(context.packageManager) {
                val applicationInfo = getApplicationInfo(context.packageName, 0)
                val appName = getApplicationLabel(applicationInfo).toString()
                val packageVersion = getPackageInfo(context.packageName, 0).versionName
                // When http.agent is absent, trim removes the trailing space, leaving only app
                // label/version name.
                result = "$appName/$packageVersion ${System.getProperty("http.agent") ?: ""}".trim()
                PlayerLogger.instance.logDebug("UserAgent", "User-agent: $result")
            }
        } catch (e: Exception) {
            PlayerLogger.instance.logError("UserAgent", "Error retrieving package data", e)
        }
        result
    }
}
