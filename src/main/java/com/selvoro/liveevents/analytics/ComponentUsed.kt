package com.selvoro.liveevents.analytics

/**
 * Where in the coverage a click happened; it ends the click event's label.
 */
enum class ComponentUsed(val value: String) {
    Timeline("timeline"),
    Drawer("drawer")
}
