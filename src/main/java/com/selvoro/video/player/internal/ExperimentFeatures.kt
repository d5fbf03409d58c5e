/*
 * Holds feature flags keyed by name, together with an optional experiment identifier.
 */
package com.selvoro.video.player.internal

class ExperimentFeatures(
    val features: Map<String, Boolean>,
    val experiment: String?,
)
