/*
 * Event tag carrying a String value, logged by HorizonProvider next to its tag.
 */
package com.dortavik.analytics.horizon.event

interface EventString : EventTag {
    val value: String
}
