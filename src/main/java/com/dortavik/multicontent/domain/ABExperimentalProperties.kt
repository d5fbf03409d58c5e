/*
 * Immutable value holding an experiment, its alternative and a track id.
 */
package com.dortavik.multicontent.domain

data class ABExperimentalProperties(
    val experiment: String,
    val alternative: String,
    val trackId: String
)
