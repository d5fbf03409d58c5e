/*
 * Stateless function object that accepts a String and performs no action.
 */
package com.selvoro.liveevents.view.components

private object LiveEventsCoverPreviewStringNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
