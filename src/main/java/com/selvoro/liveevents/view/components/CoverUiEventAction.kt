/*
 * A private singleton that accepts a UIEvent and ignores it.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.liveevents.analytics.UIEvent

private object CoverUiEventAction: (UIEvent) -> Unit {
    override fun invoke(uiEvent: UIEvent) {}
}
