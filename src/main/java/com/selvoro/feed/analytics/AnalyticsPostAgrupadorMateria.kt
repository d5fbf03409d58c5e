/*
 * Reports views and clicks on a post that groups articles, under the category
 * "post-agrupador-materia". The screen name comes from the URL through the inherited
 * getScreenName. The rail position arrives as a ready-made string and is sent as the value
 * unchanged.
 */
package com.selvoro.feed.analytics

import android.content.Context

import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsPostAgrupadorMateria(context: Context): AnalyticsBase(context) {

    fun sendClickEvent(url: String?, itemId: String, posicaoMateria: Int, posicaoTrilho: String, tituloPost: String, property: String) {
        // Builds a label like "abc123 | position 2 | Title". %d takes the Int posicaoMateria,
        // which is sent as passed, with no +1.
        val label = String.format(AnalyticsPostAgrupadorMateria.EVENT_ACTION_CLICK_LABEL_FORMAT, itemId, posicaoMateria, tituloPost)
        sendEventHorizon(
            screenName = getScreenName(url),
            category = AnalyticsPostAgrupadorMateria.EVENT_CATEGORY,
            action = AnalyticsPostAgrupadorMateria.EVENT_ACTION_CLICK,
            label = label,
            value = posicaoTrilho,
            property = property
        )
    }

    fun sendViewEvent(url: String?, tituloPost: String, posicaoTrilho: String) {
        // The view uses the bare post title as its label and sends no property.
        sendEventHorizon(
            screenName = getScreenName(url),
            category = AnalyticsPostAgrupadorMateria.EVENT_CATEGORY,
            action = AnalyticsPostAgrupadorMateria.EVENT_ACTION_VIEW,
            label = tituloPost,
            value = posicaoTrilho,
            property = null
        )
    }

    companion object {

        private const val EVENT_CATEGORY = "post-agrupador-materia"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"

        private const val EVENT_ACTION_CLICK_LABEL_FORMAT = "%s | position %d | %s"
    }
}
