/*
 * Describes a metrics event by type and name, with parameter values that may be null.
 */
package com.selvoro.video.player.internal

interface MetricsEvent {
    val type: String
    val params: Map<String, Any?>
    val name: String
}
