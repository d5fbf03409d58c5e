/*
 * Function object mapping every input, null included, to a null result.
 */
package com.selvoro.liveevents.view.components

object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
