/*
 * Sends view and click events for an article rail post, tagging each label as "ordenado" or
 * "simples" according to isOrdenado. Both methods build a label and go through the private send,
 * which derives the screen name from the url and fixes the category.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsPostTrilho(context: Context) : AnalyticsBase(context) {

    fun sendClickEvent(
        url: String?,
        itemId: String,
        isOrdenado: Boolean,
        posicaoMateria: Int,
        posicaoTrilho: Int,
        tituloPost: String,
        property: String?
    ) {
        // Example: an ordered rail with item "abc" at position 2 and title T gives "ordenado | abc
        // | position 2 | T". The value sent is the rail position posicaoTrilho, not the item
        // position.
        val label = String.format(
            EVENT_ACTION_CLICK_LABEL_FORMAT,
            if (isOrdenado) EVENT_ACTION_CLICK_LABEL_ORDENADO else EVENT_ACTION_CLICK_LABEL_SIMPLES,
            itemId,
            posicaoMateria,
            tituloPost
        )
        send(url, EVENT_ACTION_CLICK, label, posicaoTrilho.toString(), property)
    }

    fun sendViewEvent(url: String?, isOrdenado: Boolean, tituloPost: String, value: String, property: String) {
        // The view label reuses the same mode words as the click label, followed only by the
        // title.
        val label = String.format(
            "%s | %s",
            if (isOrdenado) EVENT_ACTION_CLICK_LABEL_ORDENADO else EVENT_ACTION_CLICK_LABEL_SIMPLES,
            tituloPost
        )
        send(url, EVENT_ACTION_VIEW, label, value, property)
    }

    private fun send(
        url: String?,
        event_action: String,
        label: String,
        value: String,
        property: String?
    ) {
        sendEventHorizon(
            screenName = getScreenName(url),
            category = EVENT_CATEGORY,
            action = event_action,
            label = label,
            value = value,
            property = property
        )
    }

    companion object {

        private const val EVENT_CATEGORY = "post-trilho-materia"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"

        private const val EVENT_ACTION_CLICK_LABEL_FORMAT = "%s | %s | position %d | %s"
        private const val EVENT_ACTION_CLICK_LABEL_SIMPLES = "simples"
        private const val EVENT_ACTION_CLICK_LABEL_ORDENADO = "ordenado"

    }

}
