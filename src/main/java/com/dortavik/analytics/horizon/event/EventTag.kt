/*
 * Common type for tags passed to HorizonProvider.trackEvent. The key may be null.
 */
package com.dortavik.analytics.horizon.event

interface EventTag {
    val tag: String?
}
