/*
 * Reports article events in the feed: one view and three kinds of click, each sent as a single
 * sendEventHorizon call under the category "post-materia". Every method builds a pipe-separated
 * label from a type tag, the URL and the title. The tag comes from getLabelType, which scans the
 * URL. The click methods turn the zero-based feed position into a one-based value before sending,
 * while the view sends it unchanged. No state is kept, so the methods can be called in any order.
 */
package com.selvoro.feed.analytics

import android.content.Context

import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsMateria(context: Context) : AnalyticsBase(context) {

    fun sendViewEvent(
        screenName: String,
        url: String,
        tituloMateria: String,
        posicaoFeed: Int,
        property: String
    ) {
        // Builds a label such as "simples | <url> | <title>". The view sends posicaoFeed as given,
        // so position 0 goes out as "0".
        val dimension = String.format(EVENT_VIEW_LABEL_FORMAT, getLabelType(url), url, tituloMateria)
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_VIEW,
            label = dimension,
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
        // Clicks send posicaoFeed + 1, so the card at position 0 reports "1". That is one more
        // than the view event sends for the same card.
        val dimension = String.format(EVENT_CLICK_LABEL_FORMAT, getLabelType(url), url, tituloMateria)
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK,
            label = dimension,
            value = (posicaoFeed + 1).toString(),
            property = property
        )
    }

    fun sendClickTitleEvent(
        screenName: String,
        url: String,
        tituloMateria: String,
        posicaoFeed: Int,
        property: String
    ) {
        // Uses the same label and value as sendClickEvent. Only the action "click-title" tells the
        // two apart.
        val dimension = String.format(EVENT_CLICK_LABEL_FORMAT, getLabelType(url), url, tituloMateria)
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK_TITLE,
            label = dimension,
            value = (posicaoFeed + 1).toString(),
            property = property
        )
    }

    fun sendClickToPlayEvent(
        screenName: String,
        url: String,
        tituloMateria: String,
        posicaoFeed: Int,
        property: String,
        mediaId: Int
    ) {
        // Appends mediaId as a fourth field, e.g. "vem-por-ai | <url> | <title> | 123".
        val dimension = String.format(
            EVENT_CLICK_TO_PLAY_LABEL_FORMAT,
            getLabelType(url),
            url,
            tituloMateria,
            mediaId
        )
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK_TO_PLAY,
            label = dimension,
            value = (posicaoFeed + 1).toString(),
            property = property
        )
    }

    /**
     * Plain substring test: any URL containing "vem-por-ai" anywhere is tagged "vem-por-ai". Every
     * other URL, including an empty one, is tagged "simples".
     */
    private fun getLabelType(url: String): String {
        return if (url.contains("vem-por-ai")) EVENT_LABEL_TYPE_VEM_POR_AI else EVENT_LABEL_TYPE_SIMPLES
    }

    companion object {
        private const val EVENT_CATEGORY = "post-materia"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"
        private const val EVENT_ACTION_CLICK_TITLE = "click-title"
        private const val EVENT_ACTION_CLICK_TO_PLAY = "click-to-play"

        private const val EVENT_VIEW_LABEL_FORMAT = "%s | %s | %s"
        private const val EVENT_CLICK_LABEL_FORMAT = "%s | %s | %s"
        private const val EVENT_CLICK_TO_PLAY_LABEL_FORMAT = "%s | %s | %s | %s"

        private const val EVENT_LABEL_TYPE_VEM_POR_AI = "vem-por-ai"
        private const val EVENT_LABEL_TYPE_SIMPLES = "simples"
    }
}
