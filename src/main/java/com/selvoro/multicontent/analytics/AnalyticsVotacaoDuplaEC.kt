/*
 * Sends view and click analytics events for the Estrela da Casa aggregated voting block, all with
 * the same category, position "1" and "multicontent" property. The view and redirect events reduce
 * the raw label to "closed" or "open" through toStatus. The plain click event sends tipoVotacao
 * unchanged.
 */
package com.selvoro.multicontent.analytics

import android.content.Context

import com.selvoro.core.tracking.AnalyticsBase

internal class AnalyticsVotacaoDuplaEC(context: Context) : AnalyticsBase(context) {
    private val EVENT_CATEGORY = "votacao-agregada | Estrela da Casa"
    private val EVENT_ACTION_VIEW = "view"
    private val EVENT_ACTION_CLICK = "click"
    private val EVENT_LABEL_REDIRECT = "redirect"
    private val DESTAQUE_POSITION = "1"
    private val PROPERTY_MC = "multicontent"

    fun sendViewEvent(label: String?, url: String?) {
        val status = label.toStatus()
        sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_VIEW, status, DESTAQUE_POSITION, PROPERTY_MC)
    }

    fun sendClickEvent(url: String?, tipoVotacao: String) {
        sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_CLICK, tipoVotacao, DESTAQUE_POSITION, PROPERTY_MC)
    }

    fun sendRedirectClickEvent(label: String?, url: String?) {
        // For example, label "encerrado" and url "u" give "redirect | closed | u"; a null url
        // appears as "null".
        val redirectLabel = "$EVENT_LABEL_REDIRECT | ${label.toStatus()} | $url"
        sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_CLICK, redirectLabel,
            DESTAQUE_POSITION, PROPERTY_MC)
    }
}

/**
 * Only the exact text "encerrado" yields "closed"; null or any other value, including other letter
 * cases, yields "open".
 */
fun String?.toStatus() = if (this == "encerrado") "closed" else "open"
