/*
 * Reports a menu click as one analytics event, labelled by the clicked item path.
 */
package com.selvoro.menu.analytics

import com.dortavik.analytics.AnalyticsProvider

internal fun trackMenuClick(menuItemsPath: List<String>) {
    val label = menuItemsPath.joinToString("_") { it.replace(' ', '-') }
    AnalyticsProvider.trackEvent("menu", "menu", "click-itens", label)
}
