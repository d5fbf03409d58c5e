/*
 * Sends view and click events for the recommended-articles rail under one category. The caller
 * supplies the screen name directly, so none is derived from a url here.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsPostRecomendado(context: Context) : AnalyticsBase(context) {

    /**
     * The view uses the caller's label unchanged, sends the rail position as the value and passes
     * no property.
     */
    fun sendViewEvent(screenName: String, label: String, posicaoTrilho: Int) {
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            label = label,
            action = EVENT_ACTION_VIEW,
            value = posicaoTrilho.toString(),
            property = null
        )
    }

    fun sendClickEvent(screenName: String, postId: String, position: Int, property: String?) {
        // Post "42" at position 3 gives the label "42 | 3 | Recomendado pra você", and "3" is also
        // sent as the value.
        val label = String.format(
            EVENT_CLICK_LABEL_FORMAT, postId, position
        )
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            label = label,
            action = EVENT_ACTION_CLICK,
            value = position.toString(),
            property = property
        )
    }

    companion object {

        private const val EVENT_CATEGORY = "recomendacao-trilho-materias"

        private const val EVENT_ACTION_VIEW = "view"

        private const val EVENT_ACTION_CLICK = "click"

        private const val EVENT_CLICK_LABEL_FORMAT = "%s | %d | Recomendado pra você"

    }

}
