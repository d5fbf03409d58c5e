/*
 * A private singleton that ignores each call and returns Unit.
 */
package com.selvoro.liveevents.view.components

private object CoverMediaNoOpAction2 : () -> Unit {
    override fun invoke() {}
}
