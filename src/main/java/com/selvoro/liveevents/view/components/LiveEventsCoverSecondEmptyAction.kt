/*
 * Stateless no-argument function object whose invocation has no effect at all.
 */
package com.selvoro.liveevents.view.components

private object LiveEventsCoverSecondEmptyAction : () -> Unit {
    override fun invoke() {}
}
