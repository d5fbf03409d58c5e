/*
 * Sends view and click events for a poll post under one category. Both labels are url then title,
 * and both use the caller's screen name and property.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsVotacao(context: Context) : AnalyticsBase(context) {

    fun sendViewEvent(
        screenName: String,
        tituloMateria: String,
        url: String,
        posicaoFeed: Int,
        property: String
    ) {
        // The view sends posicaoFeed unchanged as the value, so position 0 is sent as "0".
        val label = String.format(EVENT_VIEW_LABEL_FORMAT, url, tituloMateria)
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_VIEW,
            label = label,
            value = posicaoFeed.toString(),
            property = property
        )
    }

    fun sendClickEvent(
        screenName: String,
        url: String,
        tituloMateria: String,
        posicaoFeed: Int,
        property: String
    ) {
        // The click sends posicaoFeed plus one, so the same card at position 0 reports "1" here.
        val label = String.format(EVENT_CLICK_LABEL_FORMAT, url, tituloMateria)
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK,
            label = label,
            value = posicaoFeed.plus(1).toString(),
            property = property
        )
    }

    companion object {

        private const val EVENT_CATEGORY = "post-enquete"

        private const val EVENT_ACTION_VIEW = "view"

        private const val EVENT_ACTION_CLICK = "click"

        private const val EVENT_CLICK_LABEL_FORMAT = "%s | %s"

        private const val EVENT_VIEW_LABEL_FORMAT = "%s | %s"

    }

}
