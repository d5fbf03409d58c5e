/*
 * Stateless function object that receives a String and does nothing with it.
 */
package com.selvoro.liveevents.view.components

private object LiveEventsCoverSecondStringNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
