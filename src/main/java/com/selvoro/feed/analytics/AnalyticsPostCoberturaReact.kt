/*
 * Reports four interactions with a highlighted live-coverage post under the category
 * "post-live-react": view, click, logo click and share. Each method builds the same label and
 * property from its arguments and sends one sendEventHorizon call with a null value. The events
 * for one item therefore differ only in the action. The screen name comes from the URL through the
 * inherited getScreenName.
 */
package com.selvoro.feed.analytics

import android.content.Context

import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsPostCoberturaReact(context: Context) : AnalyticsBase(context) {

    fun sendViewEvent(isLive: Boolean, url: String, tituloPost: String, mediaId: String, posicaoDestaque: Int) {
        // isLive picks the status word: true gives "ao-vivo" and false gives "gravado".
        val statusInfo = if (isLive) "ao-vivo" else "gravado"
        // An empty mediaId drops the fourth field, e.g. "gravado | Title | <url>". Otherwise the
        // label ends with " | <mediaId>".
        val statusLabel = if (mediaId.isEmpty()) "$statusInfo | $tituloPost | $url" else "$statusInfo | $tituloPost | $url | $mediaId"
        // The highlight position is zero-based on input and one-based in the property, so position
        // 0 becomes "destaque | posicao-1".
        sendEventHorizon(
            screenName = getScreenName(url),
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_VIEW,
            label = statusLabel,
            value = null,
            property = "destaque | posicao-${posicaoDestaque + 1}"
        )
    }

    fun sendClickEvent(isLive: Boolean, url: String, tituloPost: String, mediaId: String, posicaoDestaque: Int) {
        val statusInfo = if (isLive) "ao-vivo" else "gravado"
        val statusLabel = if (mediaId.isEmpty()) "$statusInfo | $tituloPost | $url" else "$statusInfo | $tituloPost | $url | $mediaId"
        sendEventHorizon(
            screenName = getScreenName(url),
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK,
            label = statusLabel,
            value = null,
            property = "destaque | posicao-${posicaoDestaque + 1}"
        )
    }

    /**
     * Uses the same label and property as sendClickEvent, sent under the action "click-logo".
     */
    fun sendClickLogoEvent(isLive: Boolean, url: String, tituloPost: String, mediaId: String, posicaoDestaque: Int) {
        val statusInfo = if (isLive) "ao-vivo" else "gravado"
        val statusLabel = if (mediaId.isEmpty()) "$statusInfo | $tituloPost | $url" else "$statusInfo | $tituloPost | $url | $mediaId"
        sendEventHorizon(
            screenName = getScreenName(url),
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK_LOGO,
            label = statusLabel,
            value = null,
            property = "destaque | posicao-${posicaoDestaque + 1}"
        )
    }

    /**
     * Uses the same data again. Its action string is "share", not "click-share".
     */
    fun sendClickShareEvent(isLive: Boolean, url: String, tituloPost: String, mediaId: String, posicaoDestaque: Int) {
        val statusInfo = if (isLive) "ao-vivo" else "gravado"
        val statusLabel = if (mediaId.isEmpty()) "$statusInfo | $tituloPost | $url" else "$statusInfo | $tituloPost | $url | $mediaId"
        sendEventHorizon(
            screenName = getScreenName(url),
            category = EVENT_CATEGORY,
            action = EVENT_ACTION_CLICK_SHARE,
            label = statusLabel,
            value = null,
            property = "destaque | posicao-${posicaoDestaque + 1}"
        )
    }

    companion object {
        private const val EVENT_CATEGORY = "post-live-react"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"
        private const val EVENT_ACTION_CLICK_LOGO = "click-logo"
        private const val EVENT_ACTION_CLICK_SHARE = "share"
        private const val EVENT_LABEL = "%s | %s | %s | %s"
    }
}
