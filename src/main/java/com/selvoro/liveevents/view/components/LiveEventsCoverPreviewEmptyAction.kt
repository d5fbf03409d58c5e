/*
 * Stateless no-argument function object whose invocation does nothing at all.
 */
package com.selvoro.liveevents.view.components

private object LiveEventsCoverPreviewEmptyAction : () -> Unit {
    override fun invoke() {}
}
