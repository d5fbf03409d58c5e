/*
 * Sends view and click events for the participant card under one category, with the participant
 * name as the label. The two click methods differ only in the property: the interaction constant
 * with a caller value, or the dynamics constant joined to a URL.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsCardParticipante(context: Context) : AnalyticsBase(context) {

    companion object {
        private const val EVENT_SCREEN_NAME = ""
        private const val EVENT_CATEGORY = "card_participante"
        const val PROPERTY_INTERACAO = "interacao"
        const val PROPERTY_DINAMICA = "entenda-dinamica"
        const val LABEL_ABOUT = "1"
        const val LABEL_RESUME = "2"
        const val LABEL_SHARED = "0"
        private const val EVENT_VIEW_ACTION = "view"
        private const val EVENT_CLICK_ACTION = "click"
    }

    fun sendViewEvent(name: String) {
        sendEventHorizon(EVENT_SCREEN_NAME, EVENT_CATEGORY, EVENT_VIEW_ACTION, name)
    }

    fun sendClickEvent(name: String, value: String) {
        sendEventHorizon(EVENT_SCREEN_NAME, EVENT_CATEGORY, EVENT_CLICK_ACTION, name, value, PROPERTY_INTERACAO)
    }

    fun sendUnderstandClickEvent(name: String, url: String) {
        // The named argument skips value, leaving it to the base default. The property reads like
        // "entenda-dinamica | <url>".
        sendEventHorizon(EVENT_SCREEN_NAME, EVENT_CATEGORY, EVENT_CLICK_ACTION, name, property = "${PROPERTY_DINAMICA} | $url")
    }
}
