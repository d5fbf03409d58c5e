/*
 * Internal contract for providers: screen view tracking and untyped variadic event tracking.
 */
package com.dortavik.analytics.core

internal interface Analytics {

    fun trackView(screenName: Any)

    fun trackEvent(vararg params: Any)
}
