/*
 * One selectable filter with a name, a tag and a mutable selected flag.
 */
package com.selvoro.liveevents.model

data class FilterData(
    val name: String,
    val tag: String,
    var status: Boolean = false,
)
