package com.selvoro.appsplatform.tracking

import com.dortavik.analytics.AnalyticsProvider

/**
 * Sends a screen view to Horizon for a page: its url, with the screen and editoria as category.
 */
class HorizonScreenViewTracking {

    fun sendScreenViewHorizon(cp: String, url: String, screenName: String, editoria: String) {
        AnalyticsProvider.trackViewHorizon(
            screenName = url,
            contentType = cp,
            contentCategory = if (editoria.isEmpty()) screenName else "$screenName | $editoria"
        )
    }
}
