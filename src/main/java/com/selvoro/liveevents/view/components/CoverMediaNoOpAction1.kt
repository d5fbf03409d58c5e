/*
 * A private singleton function taking nothing and doing nothing.
 */
package com.selvoro.liveevents.view.components

private object CoverMediaNoOpAction1 : () -> Unit {
    override fun invoke() {}
}
