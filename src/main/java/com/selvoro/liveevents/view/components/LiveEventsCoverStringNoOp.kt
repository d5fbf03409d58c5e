/*
 * Stateless function object that accepts any String and ignores it entirely.
 */
package com.selvoro.liveevents.view.components

private object LiveEventsCoverStringNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
