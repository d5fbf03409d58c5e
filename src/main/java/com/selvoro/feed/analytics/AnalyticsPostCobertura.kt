/*
 * Reports views and clicks on coverage posts under the category "post-cobertura". Both methods
 * build the same label and value and differ only in the action. The caller supplies the screen
 * name directly.
 */
package com.selvoro.feed.analytics

import android.content.Context

import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsPostCobertura(context: Context) : AnalyticsBase(context) {

    fun sendViewEvent(
        screenName: String,
        position: Int,
        property: String,
        status: String,
        title: String,
        mediaId: Int
    ) {
        // The label is status, title and media id, e.g. "ao-vivo | Title | 42". %d matches the Int
        // mediaId.
        val dimension = String.format(EVENT_LABEL, status, title, mediaId)
        // The position is sent as given, with no +1, so position 0 reports "0".
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_VIEW,
            label = dimension,
            value = position.toString(),
            property = property
        )
    }

    fun sendClickEvent(
        screenName: String,
        position: Int,
        property: String,
        status: String,
        title: String,
        mediaId: Int
    ) {
        // Uses the same label and value as the view, so both events for one item carry identical
        // fields.
        val dimension = String.format(EVENT_LABEL, status, title, mediaId)
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK,
            label = dimension,
            value = position.toString(),
            property = property
        )
    }

    companion object {
        private const val EVENT_CATEGORY = "post-cobertura"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"
        private const val EVENT_LABEL = "%s | %s | %d"
    }
}
