/*
 * Stateless function object taking a String argument and performing no work.
 */
package com.selvoro.liveevents.view.components

private object LiveEventsCoverThirdStringNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
