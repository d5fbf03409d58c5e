/*
 * Sends view, click and click-to-play events for a video post, each with a pipe-separated label
 * and an empty property. The caller passes the screen name; only click-to-play inspects the url,
 * to tag the label type.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsVideo(context: Context) : AnalyticsBase(context) {

    /**
     * The value is posicaoFeed as given, whereas sendClickToPlayEvent adds one to it.
     */
    fun sendViewEvent(
        screenName: String,
        tituloMateria: String,
        mediaId: String,
        posicaoFeed: Int
    ) {
        // The label is title then media id, and sendClickEvent builds the same two fields in the
        // same order.
        val label = String.format(EVENT_VIEW_LABEL_FORMAT, tituloMateria, mediaId)
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_VIEW,
            label = label,
            value = posicaoFeed.toString(),
            property = ""
        )
    }

    fun sendClickEvent(
        screenName: String,
        mediaId: String,
        tituloMateria: String,
        posicaoFeed: Int
    ) {
        val label = String.format(EVENT_CLICK_LABEL_FORMAT, tituloMateria, mediaId)
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK,
            label = label,
            value = posicaoFeed.toString(),
            property = ""
        )
    }

    fun sendClickToPlayEvent(
        screenName: String,
        url: String,
        tituloMateria: String,
        posicaoFeed: Int,
        mediaId: Int
    ) {
        val type = getLabelType(url)
        // The label is type | url | title | media id, for example "simples | <url> | <título> |
        // 77". The Int media id prints in decimal through %s.
        val label = String.format(
            EVENT_CLICK_TO_PLAY_LABEL_FORMAT,
            type,
            url,
            tituloMateria,
            mediaId
        )
        sendEventHorizon(
            screenName = screenName,
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK_TO_PLAY,
            label = label,
            value = posicaoFeed.plus(1).toString(),
            property = ""
        )
    }

    /**
     * Returns "vem-por-ai" when the url contains that exact text anywhere, and "simples"
     * otherwise. The same constant is both the search text and the returned tag.
     */
    private fun getLabelType(url: String): String {
        return if (url.contains(EVENT_LABEL_TYPE_VEM_POR_AI))
            EVENT_LABEL_TYPE_VEM_POR_AI
        else EVENT_LABEL_TYPE_SIMPLES
    }

    companion object {

        private const val EVENT_CATEGORY = "post-video"

        private const val EVENT_ACTION_VIEW = "view"

        private const val EVENT_ACTION_CLICK = "click"

        private const val EVENT_ACTION_CLICK_TO_PLAY = "click-to-play"

        private const val EVENT_CLICK_TO_PLAY_LABEL_FORMAT = "%s | %s | %s | %s"

        private const val EVENT_CLICK_LABEL_FORMAT = "%s | %s"

        private const val EVENT_VIEW_LABEL_FORMAT = "%s | %s"

        private const val EVENT_LABEL_TYPE_SIMPLES = "simples"

        private const val EVENT_LABEL_TYPE_VEM_POR_AI = "vem-por-ai"

    }

}
