/*
 * Tracks views and clicks on the most-read post, labelling each one by whether the list is ordered
 * or simple.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsMaisLidas(context: Context): AnalyticsBase(context) {

	companion object {
		private const val EVENT_CATEGORY = "post-mais-lidas"
		private const val EVENT_ACTION_VIEW = "view"
		private const val EVENT_ACTION_CLICK = "click"

		private const val EVENT_ACTION_CLICK_LABEL = "%s | %s | position %d"
	}

	fun sendViewEvent(isOrdenado: Boolean, posicaoTrilho: String) {
		// The screen name is fixed here, while clicks derive it from the URL. The rail position
		// arrives already as text.
		sendEventHorizon("feed | mais-lidas", EVENT_CATEGORY, EVENT_ACTION_VIEW, if (isOrdenado) "ordenado" else "simples", posicaoTrilho, null)
	}

	fun sendClickEvent(url: String?, isOrdenado: Boolean, posicaoMateria: Int, itemId: String?, value: String, property: String) {
		// The label reads like "ordenado | abc | position 3", and the property is lowercased.
		sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_CLICK, String.format(EVENT_ACTION_CLICK_LABEL, if (isOrdenado) "ordenado" else "simples", itemId, posicaoMateria), value, property.lowercase())
	}
}
