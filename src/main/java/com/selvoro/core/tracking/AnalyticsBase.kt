/*
 * Gives tracking subclasses a shared way to send screen events through AnalyticsGeneric and to
 * echo each event to the Android log. sendEventHorizon normalizes its inputs, sends them, then
 * logs the same normalized values. getScreenName derives a screen name from a URL for callers to
 * pass in.
 */
package com.selvoro.core.tracking

import android.content.Context
import android.net.Uri
import android.util.Log

import com.selvoro.baseviews.AnalyticsGeneric

open class AnalyticsBase(context: Context) {
    private val analyticsGeneric = AnalyticsGeneric(context)

    protected fun sendEventHorizon(
        screenName: String,
        category: String,
        action: String,
        label: String? = null,
        value: String? = null,
        property: String? = null
    ) {
        // For example, screenName "home" becomes "feed | home".
        val screen = SCREEN_NAME.format(screenName)
        val propertyOrNull = if (property.isNullOrEmpty()) null else property
        // Empty strings become null; a non-empty value must parse as an Int, otherwise toInt
        // throws before anything is sent.
        val valueOrNull = if (value.isNullOrEmpty()) null else value.toInt()

        analyticsGeneric.sendGenericEvent(
            propertyOrNull,
            screen,
            category,
            action,
            label,
            valueOrNull
        )

        getLog(screen, category, action, label, valueOrNull, propertyOrNull)
    }

    // Uses the URL path without its last segment; falls back to the raw value.
    protected fun getScreenName(urlOrValue: String?): String {
        val path = urlOrValue?.let { Uri.parse(it) }
            ?.let { it.path?.replace(it.lastPathSegment.toString(), "") }
            ?.removePrefix("/")
            ?.removeSuffix("/")?.takeIf { it.isNotBlank() }

        // A null input yields an empty string.
        return path ?: (urlOrValue ?: "")
    }

    private fun getLog(
        screenName: String,
        category: String,
        action: String,
        label: String? = null,
        value: Int? = null,
        property: String? = null
    ) {
        log("-----Horizon Tracking-----")
        log("screenName: $screenName")
        log("category: $category")
        log("action: $action")
        log("label: $label")
        log("value: $value")
        log("property: $property")
        log("--------------------------")
    }

    private fun log(message: String) {
        Log.i("Horizon Tracking", message)
    }

    companion object {
        private const val SCREEN_NAME = "feed | %s"
    }
}
