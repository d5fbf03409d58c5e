/*
 * Sends a view event and two kinds of click event for an aggregated vote highlight. Every method
 * does nothing when url is null, derives the screen name from the url, and sends the fixed value
 * "1" with the property "destaque".
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsVotacaoDupla(context: Context) : AnalyticsBase(context) {

    fun sendViewEvent(url: String?) {
        url?.let {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_VIEW,
                label = "open",
                value = DESTAQUE_POSITION,
                property = EVENT_PROPERTY
            )
        }
    }

    /**
     * The label is the vote type exactly as passed in.
     */
    fun sendClickEvent(url: String?, tipoVotacao: String) {
        url?.let {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_CLICK,
                label = tipoVotacao,
                value = DESTAQUE_POSITION,
                property = EVENT_PROPERTY
            )
        }
    }

    /**
     * Uses the same click action as sendClickEvent. The label embeds the url, as in "redirect |
     * open | <url>", and this is what separates the two kinds of click.
     */
    fun sendClickDuvidasEvent(url: String?) {
        url?.let {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_CLICK,
                label = "redirect | open | $url",
                value = DESTAQUE_POSITION,
                property = EVENT_PROPERTY
            )
        }
    }

    companion object {

        private const val EVENT_CATEGORY = "votacao-agregada"

        private const val EVENT_ACTION_VIEW = "view"

        private const val EVENT_ACTION_CLICK = "click"

        private const val EVENT_PROPERTY = "destaque"

        /**
         * A constant position, sent as the value of every event in this class.
         */
        private const val DESTAQUE_POSITION = "1"

    }

}
