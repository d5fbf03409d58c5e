/*
 * Stateless function object that takes a UIEvent and discards it unused.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.liveevents.analytics.UIEvent

private object LiveEventsCoverPreviewUIEventNoOp : (UIEvent) -> Unit {
    override fun invoke(uiEvent: UIEvent) {}
}
