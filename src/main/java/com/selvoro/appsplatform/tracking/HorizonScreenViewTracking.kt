package com.selvoro.appsplatform.tracking

import com.dortavik.analytics.AnalyticsProvider

/**
 * Sends a screen view to Horizon for a page: its url, with the screen and editoria as category.
 */
class HorizonScreenViewTracking {

    fun sendScreenViewHorizon(contentType: String, url: String, screenName: String, editoria: String) {
        AnalyticsProvider.trackViewHorizon(
            screenName = url,
            contentType = contentType,
            contentCategory = if (editoria.isEmpty()) screenName else "$screenName | $editoria"
        )
    }
}
