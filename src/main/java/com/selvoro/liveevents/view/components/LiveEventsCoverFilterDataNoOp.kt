/*
 * Stateless function object that accepts a FilterData value and ignores it.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.liveevents.model.FilterData

private object LiveEventsCoverFilterDataNoOp : (FilterData) -> Unit {
    override fun invoke(it: FilterData) {}
}
