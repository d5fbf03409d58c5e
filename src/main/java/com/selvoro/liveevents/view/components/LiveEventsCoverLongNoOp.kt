/*
 * Stateless function object that takes a Long and does nothing with it.
 */
package com.selvoro.liveevents.view.components

private object LiveEventsCoverLongNoOp : (Long) -> Unit {
    override fun invoke(l: Long) {}
}
