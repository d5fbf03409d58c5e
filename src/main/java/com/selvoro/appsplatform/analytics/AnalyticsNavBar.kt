/*
 * Sends nav-bar analytics events through the inherited sendEventHorizon, always passing "feed" as
 * the first argument and nav-bar as the category.
 */
package com.selvoro.appsplatform.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsNavBar(context: Context) : AnalyticsBase(context) {

    companion object {
        private const val EVENT_CATEGORY = "nav-bar"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"
    }

    fun sendViewEvent() {
        // The label is the literal text "null", not a null reference.
        sendEventHorizon("feed", EVENT_CATEGORY, EVENT_ACTION_VIEW, "null", null, null)
    }

    fun sendClickEvent(editoria: String) {
        sendEventHorizon("feed", EVENT_CATEGORY, EVENT_ACTION_CLICK, editoria, null, null)
    }
}
