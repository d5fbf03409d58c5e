/*
 * A private singleton function with no arguments and an empty body.
 */
package com.selvoro.liveevents.view.components

private object CoverComponentNoOpAction1 : () -> Unit {
    override fun invoke() {}
}
