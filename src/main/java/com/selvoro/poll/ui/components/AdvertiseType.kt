/*
 * Slot positions; each value becomes the position targeting entry of an ad request.
 */
package com.selvoro.poll.ui.components

enum class AdvertiseType(val value: String) {
    MATERIA_TOPO("MATERIA_TOPO_M"),
    INSERT("INSERT"),
    MATERIA_BANNER("MATERIA_M")
}
