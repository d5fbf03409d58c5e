/*
 * Reports views and clicks on a post that groups videos, under the category
 * "post-agrupador-video-gshow". The screen name comes from the URL through the inherited
 * getScreenName, and the rail position is passed through as the value.
 */
package com.selvoro.feed.analytics

import android.content.Context

import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsPostAgrupadorVideoGshow(context: Context) : AnalyticsBase(context) {
    fun sendClickEvent(url: String?, itemId: String, posicaoMateria: Int, posicaoTrilho: String, tituloPost: String, property: String) {
        // The default label places the item id and the kind "video" after position and title, e.g.
        // "position 3 | Title | 987 | video".
        var label = String.format(EVENT_ACTION_CLICK_LABEL_FORMAT, posicaoMateria, tituloPost, itemId, "video")
        // When posicaoMateria is 6, the label is rebuilt with the URL in place of the item id and
        // the kind "redirect". %s renders a null url as "null".
        if (posicaoMateria == 6) label = String.format(EVENT_ACTION_CLICK_LABEL_FORMAT, posicaoMateria, tituloPost, url, "redirect")

        sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_CLICK,
                label = label,
                value = posicaoTrilho,
                property = property
        )
    }

    /**
     * View events carry only the post title as their label and no property.
     */
    fun sendViewEvent(url: String?, tituloPost: String, posicaoTrilho: String) {
        sendEventHorizon(
                screenName = getScreenName(url),
                category = EVENT_CATEGORY,
                action = EVENT_ACTION_VIEW,
                label = tituloPost,
                value = posicaoTrilho,
                property = null
        )
    }

    companion object {

        private const val EVENT_CATEGORY = "post-agrupador-video-gshow"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"

        private const val EVENT_ACTION_CLICK_LABEL_FORMAT = "position %s | %s | %s | %s"
    }
}
