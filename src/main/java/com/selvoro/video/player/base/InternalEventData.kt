/*
 * Names the keys for values attached to internal events. Unlike the event enums, these strings
 * have no namespace prefix and use snake case; for example, CURRENT_TIME is "current_time".
 */
package com.selvoro.video.player.base

/**
 * Internal events data
 *
 * @property value unique identifier for the data
 */
enum class InternalEventData(val value: String) {
    CURRENT_LIVE_PROGRAM("current_program"),
    PLUGIN_NAME("plugin_name"),
    FAST_FORWARD_REWIND_SPEED("fast_forward_rewind_speed"),
    FAST_FORWARD_REWIND_DIRECTION("fast_forward_rewind_direction"),
    CURRENT_TIME("current_time"),
    GA_EVENT_NAME("event_name"),
    HINT_SIZE("drawer_hint_size"),
    PERCENTAGE("percentage"),
    QUICK_SEEK_DIRECTION("quick_seek_direction"),
    ANIMATE_MEDIA_CONTROL_BOTTOM_GUIDELINE("animate_bottom_guideline"),
    SIMULCAST_PING_LATENCY_DATA("simulcast_ping_latency_data")
}
