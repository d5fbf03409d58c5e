/*
 * Reports views, clicks and scrolls in the highlight carousel, using item positions as labels.
 * Each method does nothing when the URL is null. Otherwise the URL goes through getScreenName, and
 * the caller's value and type pass straight through as value and property.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsDestaque(context: Context): AnalyticsBase(context) {
    companion object {
        private const val EVENT_CATEGORY = "destaque-carrossel"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"
        private const val EVENT_ACTION_SCROLL = "scroll"
        private const val EVENT_ACTION_VIEW_LABEL = "posicao-%d"
        private const val EVENT_ACTION_CLICK_LABEL = "posicao-%d"
        private const val EVENT_ACTION_SCROLL_LABEL = "posicao-%d_posicao-%d"
    }

    /**
     * The label comes from formatting the position, so 4 gives "posicao-4".
     */
    fun sendViewEvent(url: String?, itemPosicao: Int?, value: String, type: String) {
        // A null URL drops the event silently, as it does in the click and scroll methods.
        if (url != null) {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_VIEW,
                label = String.format(EVENT_ACTION_VIEW_LABEL, itemPosicao),
                value = value,
                property = type
            )
        }
    }

    /**
     * The label uses the same pattern as the view event, so a view and a click on one item differ
     * only by action.
     */
    fun sendClickEvent(url: String?, itemPosicao: Int?, value: String, type: String) {
        if (url != null) {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_CLICK,
                label = String.format(EVENT_ACTION_CLICK_LABEL, itemPosicao),
                value = value,
                property = type
            )
        }
    }

    /**
     * The scroll label records where the carousel moved from and to: previous 2 and current 3 give
     * "posicao-2_posicao-3".
     */
    fun sendScrollEvent(
        url: String?,
        itemPosicaoAnterior: Int?,
        itemPosicaoAtual: Int?,
        value: String,
        type: String
    ) {
        if (url != null) {
            sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_SCROLL,
                label = String.format(
                    EVENT_ACTION_SCROLL_LABEL,
                    itemPosicaoAnterior,
                    itemPosicaoAtual
                ),
                value = value,
                property = type
            )
        }
    }
}
