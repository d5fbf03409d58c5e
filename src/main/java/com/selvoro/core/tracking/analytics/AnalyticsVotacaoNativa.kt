/*
 * Reports native voting interactions by passing category, action, label, optional value and
 * property straight to the sendEventHorizon method inherited from AnalyticsBase.
 */
package com.selvoro.core.tracking.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

/**
 * Tracking da votação nativa.
 */
class AnalyticsVotacaoNativa(context: Context): AnalyticsBase(context) {

    fun sendViewEvent() {
    }

    fun sendInteractionEvent(category: String, action: String, label: String, value: String?, property: String) {
        sendEventHorizon("", category, action, label, value, property)
    }
}
