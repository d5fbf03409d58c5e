/*
 * Accepts any Long callback argument and ignores it, returning Unit.
 */
package com.selvoro.liveevents.view.components

private object PostTopImageLongIgnored : (Long) -> Unit {
    override fun invoke(p1: Long) {
        // ignore
    }
}
