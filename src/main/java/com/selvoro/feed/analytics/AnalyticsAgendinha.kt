/*
 * Reports view, click, expand and collapse interactions on the agenda post, all under one
 * category. Every method forwards to sendEventHorizon with its arguments in this order: screen
 * name, category, action, label, value, property. No state is kept between calls.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

class AnalyticsAgendinha(context: Context): AnalyticsBase(context) {

	companion object {
		private const val EVENT_CATEGORY = "post-agenda-eventos"
		private const val EVENT_ACTION_VIEW = "view"
		private const val EVENT_ACTION_CLICK = "click"
		private const val EVENT_ACTION_CLICK_TO_EXPAND = "click-to-expand"
		private const val EVENT_ACTION_CLICK_TO_COLLAPSE = "click-to-collapse"
		private const val EVENT_LABEL = "agenda"
	}

	/**
	 * The label is fixed to the agenda constant and the property is null. The position becomes the
	 * value, so 3 is sent as "3".
	 */
	fun sendViewEvent(screenName: String, position: Int) {
		sendEventHorizon(screenName, EVENT_CATEGORY, EVENT_ACTION_VIEW, EVENT_LABEL, position.toString(), null)
	}

	fun sendClickEvent(screenName: String, value: String, property: String?, label: String) {
		sendEventHorizon(screenName, EVENT_CATEGORY, EVENT_ACTION_CLICK, label, value, property)
	}

	fun sendClickCollapseEvent(screenName: String, position: Int, property: String?, label: String) {
		sendEventHorizon(screenName, EVENT_CATEGORY, EVENT_ACTION_CLICK_TO_COLLAPSE, label, position.toString(), property)
	}

	fun sendClickExpandEvent(screenName: String, position: Int, property: String?, label: String) {
		sendEventHorizon(screenName, EVENT_CATEGORY, EVENT_ACTION_CLICK_TO_EXPAND, label, position.toString(), property)
	}
}
