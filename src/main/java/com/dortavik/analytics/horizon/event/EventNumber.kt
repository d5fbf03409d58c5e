/*
 * Event tag carrying an Int value, logged by HorizonProvider next to its tag.
 */
package com.dortavik.analytics.horizon.event

interface EventNumber : EventTag {
    val value: Int
}
