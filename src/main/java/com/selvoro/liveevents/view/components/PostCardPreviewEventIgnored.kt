/*
 * Accepts any UIEvent and discards it, so nothing is logged.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.liveevents.analytics.UIEvent

private object PostCardPreviewEventIgnored : (UIEvent) -> Unit {
    override fun invoke(p1: UIEvent) {
        // ignore
    }
}
