/*
 * A private no-argument singleton; calling it has no effect.
 */
package com.selvoro.liveevents.view.components

private object CoverComponentNoOpAction2 : () -> Unit {
    override fun invoke() {}
}
