/*
 * Accepts any String callback argument and ignores it, returning Unit.
 */
package com.selvoro.liveevents.view.components

private object PostCardNoOpString2 : (String) -> Unit {
    override fun invoke(p1: String) {
        // no op
    }
}
