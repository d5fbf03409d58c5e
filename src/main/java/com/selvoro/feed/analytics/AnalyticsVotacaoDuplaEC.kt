/*
 * Sends three analytics events for a vote highlight through the inherited sendEventHorizon. All
 * three share one category and the property string "destaque | 1". Each derives its screen name
 * from the given url via getScreenName and differs only in action and label.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsVotacaoDuplaEC(context: Context) : AnalyticsBase(context) {

    /**
     * Reports the highlight being shown, with the fixed label open.
     */
    fun sendViewEvent(url: String?) {
        sendEventHorizon(
            screenName = getScreenName(url),
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_VIEW,
            label = LABEL_OPEN,
            property = "$EVENT_PROPERTY | $DESTAQUE_POSITION"
        )
    }

    /**
     * Reports a click, using the caller's tipoVotacao verbatim as the label.
     */
    fun sendClickEvent(url: String?, tipoVotacao: String) {
        sendEventHorizon(
            screenName = getScreenName(url),
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK,
            label = tipoVotacao,
            property = "$EVENT_PROPERTY | $DESTAQUE_POSITION"
        )
    }

    /**
     * The label embeds the raw url, so "x" gives "redirect | open | x". A null url is rendered by
     * the string template as "null".
     */
    fun sendRedirectClickEvent(url: String?) {
        sendEventHorizon(
            screenName = getScreenName(url),
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK,
            label = "$EVENT_LABEL_REDIRECT $url",
            property = "$EVENT_PROPERTY | $DESTAQUE_POSITION"
        )
    }

    /**
     * Values are private and only reachable through the three send methods.
     */
    companion object {
        private const val EVENT_CATEGORY = "votacao-agregada | Estrela da Casa"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"
        private const val LABEL_OPEN = "open"
        private const val EVENT_PROPERTY = "destaque"
        private const val EVENT_LABEL_REDIRECT = "redirect | open |"
        private const val DESTAQUE_POSITION = "1"
    }
}
