/*
 * Tracks views and clicks in the tabs component, including redirect cards and tab switches, under
 * one category. Each method builds a pipe-joined label from titles, positions and URLs, and sends
 * the feed rail position as the value. The tab name is appended to the component title through
 * getProperty.
 */
package com.selvoro.feed.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase
import com.selvoro.feed.model.TabsType

class AnalyticsComponenteTabs(context: Context): AnalyticsBase(context)
{
	companion object {
		private const val EVENT_CATEGORY = "post-tabs"
		private const val EVENT_LABEL = "%s | %s | %s"
		private const val EVENT_LABEL_REDIRECT = "%s | %s"
		private const val EVENT_ACTION_VIEW = "view"
		private const val EVENT_ACTION_CLICK = "click"
		private const val EVENT_ACTION_CLICK_TAB = "click-tabs"
		private const val EVENT_ACTION_CLICK_REDIRECT = "click-redirect"
	}

	fun sendViewEvent(url: String, tituloMateria: String, posicaoMateriaTrilho: Int, tabsType: TabsType, posicaoTrilhoFeed: Int, tituloComponente: String) {
		// The label packs the title, the position inside the rail and the URL. For example, title
		// "Show", position 2 and URL u give "Show | 2 | u".
		sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_VIEW, String.format(EVENT_LABEL, tituloMateria, posicaoMateriaTrilho.toString(), url), posicaoTrilhoFeed.toString(), getProperty(tabsType, tituloComponente))
	}

	fun sendClickEvent(url: String, tituloMateria: String, posicaoMateriaTrilho: Int, tabsType: TabsType, posicaoTrilhoFeed: Int, tituloComponente: String) {
		// The position is passed as an Int to %s, which yields the same digits as toString.
		sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_CLICK, String.format(EVENT_LABEL, tituloMateria, posicaoMateriaTrilho, url), posicaoTrilhoFeed.toString(), getProperty(tabsType, tituloComponente))
	}

	fun sendClickRedirectEvent(url: String, urlHome: String, posicaoMateriaTrilho: Int, tabsType: TabsType, posicaoTrilhoFeed: Int, tituloComponente: String) {
		sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_CLICK_REDIRECT, String.format(EVENT_LABEL_REDIRECT, posicaoMateriaTrilho.toString(), urlHome), posicaoTrilhoFeed.toString(), getProperty(tabsType, tituloComponente))
	}

	fun sendViewRedirectCardEvent(urlHome: String, posicaoMateriaTrilho: Int, tabsType: TabsType, posicaoTrilhoFeed: Int, tituloComponente: String) {
		// Unlike the other view event, the component title fills the first label slot, and urlHome
		// supplies both the screen name and the last slot.
		sendEventHorizon(getScreenName(urlHome), EVENT_CATEGORY, EVENT_ACTION_VIEW, String.format(EVENT_LABEL, tituloComponente, posicaoMateriaTrilho.toString(), urlHome), posicaoTrilhoFeed.toString(), getProperty(tabsType, tituloComponente))
	}

	fun sendClickTabEvent(posicaoTrilhoFeed: Int, tabsType: TabsType, tituloComponente: String) {
		// The label is null, so only the rail position and the tab property identify the tab
		// switch.
		sendEventHorizon("", EVENT_CATEGORY, EVENT_ACTION_CLICK_TAB, null, posicaoTrilhoFeed.toString(), getProperty(tabsType, tituloComponente))
	}

	/**
	 * The when is an expression, so it must cover every TabsType, and a new tab type will not
	 * compile until it gets a suffix here. For example, "Destaques" with Novidades gives
	 * "Destaques | novidades".
	 */
	private fun getProperty(tabsType: TabsType, tituloComponente: String): String {
		return tituloComponente + when (tabsType) {
			TabsType.Novidades -> " | novidades"
			TabsType.TaBombando -> " | tá bombando"
			TabsType.Recomendado -> " | recomendado para você"
		}
	}
}
