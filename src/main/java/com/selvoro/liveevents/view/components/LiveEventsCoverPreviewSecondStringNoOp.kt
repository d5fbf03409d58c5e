/*
 * Stateless function object that takes a String and discards it unused.
 */
package com.selvoro.liveevents.view.components

private object LiveEventsCoverPreviewSecondStringNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
