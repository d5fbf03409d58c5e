/*
 * Sends view and click events for the header component in two variants, a plain category and an EC
 * category, with the value always "1". The click methods turn the participant status into the
 * property text before forwarding.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsCabecograma(context: Context): AnalyticsBase(context) {

    companion object {
        private const val EVENT_SCREEN_NAME = ""
        private const val EVENT_CATEGORY = "cabecograma"
        private const val EVENT_EC_CATEGORY = "cabecograma-ec"
        private const val EVENT_ACTION_VIEW = "view"
        private const val EVENT_ACTION_CLICK = "click"

        private const val POSITION_FIRST = "1"
    }

    fun sendViewEvent() {
        sendEventHorizon(EVENT_SCREEN_NAME, EVENT_CATEGORY, EVENT_ACTION_VIEW, null, POSITION_FIRST, null)
    }

    fun sendClickEvent(url: String?, nomeParticipante: String, statusParticipante: String) {
        // A status of "first" is sent as "campeao(a)", without accents. Any other status passes
        // through unchanged.
        sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_CLICK, nomeParticipante, POSITION_FIRST, if (statusParticipante == "first") "campeao(a)" else statusParticipante)
    }

    fun sendViewEventEC() {
        sendEventHorizon(EVENT_SCREEN_NAME, EVENT_EC_CATEGORY, EVENT_ACTION_VIEW, null, POSITION_FIRST, null)
    }

    /**
     * Elimination wins over the status list. Otherwise, two or more entries keep only the first
     * two, so ["lider", "anjo", "x"] gives "lider | anjo". A lone "first" becomes "campeão(ã)"
     * with accents, and an empty list gives an empty string.
     */
    fun sendClickEventEC(participantName: String, eliminado: Boolean, status: List<String>) {
        val participantStatus: String? = if (eliminado) {
            "eliminado"
        } else {
            if (status.size > 1) {
                "${status[0]} | ${status[1]}"
            } else {
                if (status.firstOrNull() == "first") {
                    "campeão(ã)"
                } else {
                    status.firstOrNull() ?: ""
                }
            }
        }

        sendEventHorizon(EVENT_SCREEN_NAME, EVENT_EC_CATEGORY, EVENT_ACTION_CLICK, participantName, POSITION_FIRST, participantStatus)
    }
}
