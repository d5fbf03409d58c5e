/*
 * A private zero-argument function object whose invocation does nothing.
 */
package com.selvoro.liveevents.view.components

private object ButtonSpaceNoOpAction : () -> Unit {
    override fun invoke() {}
}
